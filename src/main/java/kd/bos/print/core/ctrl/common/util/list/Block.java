/*
 * One contiguous storage region of a BlockTable, either idle with startIndex -1 or holding count
 * objects with consecutive logical indexes. sizes keeps each object's store size, set to 1 for
 * every object when the table uses fixed sizes. An object's position is the block start plus the
 * sizes of the objects before it. Blocks are reshaped by splitting, by freeing ranges into idle
 * blocks, by cutting space off the front and by merging adjacent blocks.
 */
package kd.bos.print.core.ctrl.common.util.list;

import java.util.Arrays;

/**
 * 块表中的一块连续存储区域[startPosition, startPosition + blockSize)，存放逻辑序号从startIndex到tailIndex的对象；
 * startIndex为-1时是空闲块。
 */
class Block {
	private final BlockTable table;
	private int position;
	private int size;
	private int startIndex = -1;
	private int count;
	/**
	 * One store size per object; size may exceed their sum, which leaves spare room at the end of
	 * the block.
	 */
	private int[] sizes = new int[0];

	Block(BlockTable table, int position, int size) {
		this.table = table;
		this.position = position;
		this.size = size;
	}

	boolean isIdleBlock() {
		return startIndex == -1;
	}

	int startIndex() {
		return startIndex;
	}

	int tailIndex() {
		// For example, startIndex 5 with 3 objects gives 7, and idle blocks give -1.
		return startIndex == -1 ? -1 : startIndex + count - 1;
	}

	int startPosition() {
		return position;
	}

	int blockSize() {
		return size;
	}

	boolean has(int logicalIndex) {
		return startIndex != -1 && logicalIndex >= startIndex && logicalIndex <= tailIndex();
	}

	boolean indexSequential(int logicalIndex) {
		return startIndex != -1 && tailIndex() + 1 == logicalIndex;
	}

	void increaseSize(int delta) {
		size += delta;
	}

	void offsetStartIndex(int delta) {
		if (startIndex != -1)
			startIndex += delta;
	}

	void setAllocated(int logicalIndex, int objsCount) {
		startIndex = logicalIndex;
		count = objsCount;
		sizes = new int[objsCount];
		if (table.isFxiedOjbectSize())
			Arrays.fill(sizes, 1);
	}

	void setObjectSize(int logicalIndex, int objectSize) {
		if (!table.isFxiedOjbectSize())
			sizes[logicalIndex - startIndex] = objectSize;
	}

	void addObjects(int addSize, int objsCount) {
		size += addSize;
		// Appends objsCount new size slots after the existing ones, set to 1 for fixed sizes and
		// to 0 otherwise.
		sizes = Arrays.copyOf(sizes, count + objsCount);
		if (table.isFxiedOjbectSize())
			Arrays.fill(sizes, count, count + objsCount, 1);
		count += objsCount;
	}

	int objectPosition(int logicalIndex) {
		// For example, position 100, startIndex 5 and sizes {3, 4, 2} put object 7 at 100 + 3 + 4
		// = 107, with size 2.
		return position + bytes(0, logicalIndex - startIndex);
	}

	int objectSize(int logicalIndex) {
		return sizes[logicalIndex - startIndex];
	}

	void cutFront(int cutSize) {
		position += cutSize;
		size -= cutSize;
	}

	/**
	 * 从块首切出cutSize大小的新块，切不出时返回本块
	 */
	Block cutFrontAsBlock(int cutSize) {
		// Cutting nothing or the whole block returns this block unchanged; otherwise the cut-off
		// front is a new idle block and this block keeps the rest.
		if (cutSize <= 0 || cutSize >= size)
			return this;
		Block front = new Block(table, position, cutSize);
		cutFront(cutSize);
		return front;
	}

	private int bytes(int fromOffset, int toOffset) {
		int total = 0;
		for (int i = fromOffset; i < toOffset; i++)
			total += sizes[i];
		return total;
	}

	private Block part(int fromOffset, int toOffset, int newStartIndex) {
		Block blk = new Block(table, position + bytes(0, fromOffset), bytes(fromOffset, toOffset));
		blk.startIndex = newStartIndex;
		blk.count = toOffset - fromOffset;
		blk.sizes = Arrays.copyOfRange(sizes, fromOffset, toOffset);
		return blk;
	}

	/**
	 * 在logicalIndex处把块分裂为前后两块
	 */
	Block[] splits(int logicalIndex) {
		// With the block above at size 12, splits(7) gives a front holding 5..6 at 100+7 and a
		// back holding 7..7 at 107+5, so the back keeps the trailing spare room.
		int offset = logicalIndex - startIndex;
		Block front = part(0, offset, startIndex);
		Block back = part(offset, count, logicalIndex);
		front.size = back.position - front.position;
		back.size = position + size - back.position;
		return new Block[] { front, back };
	}

	/**
	 * 释放从logicalIndex起的objsCount个对象，返回{前面的使用块, 释放出的空闲块, 后面的使用块}，前后块可为空
	 */
	Block[] freeObjects(int logicalIndex, int objsCount) {
		// freeObjects(6, 1) on that block gives a front of 5..5 at 100+3, an idle block at 103+4
		// and a back at 107+5. The back is renumbered to start at 6, which closes the gap in the
		// numbering.
		int offset = logicalIndex - startIndex;
		Block front = offset > 0 ? part(0, offset, startIndex) : null;
		Block freed = new Block(table, position + bytes(0, offset), bytes(offset, offset + objsCount));
		Block back = offset + objsCount < count ? part(offset + objsCount, count, logicalIndex) : null;
		// Trailing spare room goes to the back block, or to the freed block when nothing follows
		// it.
		if (back != null)
			back.size = position + size - back.position;
		else
			freed.size = position + size - freed.position;
		return new Block[] { front, freed, back };
	}

	/**
	 * 合并紧接其后的块：同为空闲块，或对象序号连续的使用块
	 */
	boolean unit(Block next) {
		// Only physically adjacent blocks merge, and an idle block never merges with a used one.
		if (next == null || position + size != next.position)
			return false;
		if (isIdleBlock() && next.isIdleBlock()) {
			size += next.size;
			return true;
		}
		if (!isIdleBlock() && !next.isIdleBlock() && tailIndex() + 1 == next.startIndex) {
			sizes = Arrays.copyOf(sizes, count + next.count);
			System.arraycopy(next.sizes, 0, sizes, count, next.count);
			count += next.count;
			size += next.size;
			return true;
		}
		return false;
	}

	public String toString() {
		return "[" + startIndex + ".." + tailIndex() + " @" + position + "+" + size + "]";
	}
}
