/*
 * Keeps an ordered list of Block records that map ranges of logical object indexes to storage
 * positions and sizes, where a startIndex of -1 marks an idle block. balloc reserves room for
 * objects at a logical index and shifts the start indexes of later blocks. It prefers an idle
 * block, grows an adjacent allocated block where possible, and splits a block when the insert
 * falls inside it. freeBlock does the reverse and merges neighbours through unit. Both methods
 * update the currentUsage and objectsCount totals.
 */
package kd.bos.print.core.ctrl.common.util.list;

import java.util.ArrayList;
import java.util.Iterator;

public class BlockTable {
	public static class FragmentException extends Exception {
		private static final long serialVersionUID = 239229760518501763L;
	}
	/**
	 * When true, balloc replaces the requested size with objsCount, so each object costs one unit.
	 */
	private boolean fixedSize;
	/**
	 * Sum of units held by allocated blocks; it is checked against maxCapacity.
	 */
	private int currentUsage;
	/**
	 * -1 disables every capacity check.
	 */
	private int maxCapacity;
	private ArrayList blocks;
	/**
	 * Number of logical objects; valid indexes run from 0 to objectsCount-1.
	 */
	private int objectsCount;

	final boolean isFxiedOjbectSize() {
		return fixedSize;
	}

	public void clear() {
		blocks.clear();
		currentUsage = 0;
		objectsCount = 0;
	}

	public int maxCapacity() {
		return maxCapacity;
	}

	BlockTable(int capacity, boolean fixedObjectSize) {
		maxCapacity = capacity;
		blocks = new ArrayList(50);
		currentUsage = 0;
		fixedSize = fixedObjectSize;
		objectsCount = 0;
	}

	/**
	 * Linear scan returning the first block whose has() accepts the index; returns null if no
	 * block claims it.
	 */
	Block locate(int logicalIndex) {
		if (logicalIndex < 0 || logicalIndex >= objectsCount)
			throw new IndexOutOfBoundsException();
		Block blk;
		for (Iterator it = blocks.iterator(); it.hasNext();) {
			blk = (Block) it.next();
			if (blk.has(logicalIndex))
				return blk;
		}
		return null;
	}

	/**
	 * Passing logicalIndex equal to objectsCount appends. With onlyTest true, the candidate block
	 * is returned before the table or totals change. Returns null when the capacity would be
	 * exceeded.
	 */
	Block balloc(int logicalIndex, int objsCount, int size, boolean atTail, boolean onlyTest) {
		if (logicalIndex > objectsCount)
			throw new IndexOutOfBoundsException();

		if (isFxiedOjbectSize())
			size = objsCount;

		// Example: with maxCapacity 100, usage 95 and size 10, 105 is over the limit, so the
		// result is null.
		if (maxCapacity != -1)
			if (currentUsage + size > maxCapacity)
				return null;

		Block choice = null;
		Block tmp = null;
		Block prevAllocatedBlk = null;
		int count = blocks.size();
		int index = -1;
		int splitIndex = -1;
		int fragment = 0;
		boolean bestChoice = false;
		// Only the last two blocks are inspected and no idle block is chosen, so the new-block
		// path below always runs.
		if (atTail) {
			if (count > 0) {
				tmp = ((Block) blocks.get(count - 1));
				if (tmp.isIdleBlock()) {
					if (count > 1) {
						prevAllocatedBlk = ((Block) blocks.get(count - 2));
						if (prevAllocatedBlk.tailIndex() == (logicalIndex - 1))
							bestChoice = true;
						else
							prevAllocatedBlk = null;
					}
				} else {
					prevAllocatedBlk = tmp;
				}
			}
		} else {
			// Looks for an idle block large enough, while summing too-small idle blocks into
			// fragment. The choice is best when it directly follows an allocated block ending at
			// logicalIndex-1, or directly precedes one starting at logicalIndex.
			for (int i = 0; i < count; i++) {
				tmp = (Block) blocks.get(i);
				if (tmp.startIndex() == -1) { // 空闲包
					if (tmp.blockSize() >= size) {
						index = i;
						choice = tmp;
						if (prevAllocatedBlk != null && prevAllocatedBlk.tailIndex() + 1 == logicalIndex) {
							bestChoice = true;
							break;
						}
					} else
						fragment += tmp.blockSize();
					prevAllocatedBlk = null;
					continue;
				} else {
					if (choice != null && index == (i - 1) && tmp.startIndex() == logicalIndex) {
						bestChoice = true;
						break;
					}
					prevAllocatedBlk = tmp;
				}
			}
		}
		// Unusable idle space counts against capacity here, unlike the early check.
		if (choice == null) { // 没有找到空块，需要新建块
			if (maxCapacity != -1)
				if (fragment + currentUsage + size > maxCapacity)
					return null; // 不符合最大容量规定，返回空。
			if (tmp != null && tmp.isIdleBlock()) {
				if (tmp != null) {// 刚好表尾有一个空包
					if (onlyTest)
						return tmp;
					// A trailing idle block is grown to exactly size rather than adding another
					// block.
					tmp.increaseSize(size - tmp.blockSize());
					choice = tmp;
					index = count - 1;
				}
			} else {// 根本没有块或是需要在表尾另建块
				// The new block starts where the previous allocated block's storage ends; for
				// example, start 200 and size 50 give 250.
				int newBlock_position = tmp == null ? 0 : prevAllocatedBlk.startPosition() + prevAllocatedBlk.blockSize();
				choice = new Block(this, newBlock_position, size);
				if (onlyTest)
					return choice;
				blocks.add(choice);
				index = count;
				if (prevAllocatedBlk != null && prevAllocatedBlk.indexSequential(logicalIndex))
					bestChoice = true;

				count++;
			}
		} else if (onlyTest)
			return choice;

		/*
		 * 调整各块
		 */
		if (logicalIndex <= objectsCount) {
			for (int i = 0; i < count; i++) {
				tmp = (Block) blocks.get(i);
				if (tmp.startIndex() == -1)
					continue;
				if (tmp.tailIndex() >= logicalIndex)
					if (tmp.startIndex() < logicalIndex)
						splitIndex = i;
					else
						tmp.offsetStartIndex(objsCount);
			}
		}
		if (splitIndex != -1) {// 分裂块
			// The split inserts one entry before the chosen idle block, so its list position moves
			// one later.
			if (splitIndex < index)// 找到的空闲块在被分裂块前面
				index++;// 定位越靠后
			Block[] splits = ((Block) blocks.get(splitIndex)).splits(logicalIndex);
			blocks.set(splitIndex, splits[0]);// 用新内容更新旧块

			// The second half lies after the insert point, so its indexes shift like the other
			// later blocks.
			splits[1].offsetStartIndex(objsCount);
			if (splitIndex == count - 1)
				blocks.add(splits[1]);
			else
				blocks.add(splitIndex + 1, splits[1]);
		}
		if (choice != null) {
			if (bestChoice) {
				// The previous block absorbs the space and the objects. What remains of the idle
				// block is trimmed or removed, then the block is merged with the next one if unit
				// allows.
				if (prevAllocatedBlk != null) { // 只扩展上一块使用块的尺寸
					prevAllocatedBlk.addObjects(size, objsCount);
					if (choice.blockSize() != size)
						choice.cutFront(size);
					else
						blocks.remove(index);
					choice = prevAllocatedBlk;

					if (index >= 0 && index < blocks.size())
						if (choice.unit((Block) blocks.get(index)))
							blocks.remove(index);
				} else if (choice != null) {
					// With no previous block, the tail part of the idle block is taken and joined
					// to the following allocated block.
					Block nextAllocatedBlk = (Block) blocks.get(index + 1);
					Block frontBlk = choice.cutFrontAsBlock(choice.blockSize() - size);

					if (frontBlk != choice && frontBlk != null)
						blocks.set(index, frontBlk);
					else { // frontBlk为this，说明已加到上一块中合并了
						blocks.remove(index);
						index--;
					}
					choice.setAllocated(logicalIndex, objsCount);
					choice.unit(nextAllocatedBlk);
					blocks.set(index + 1, choice);
				}
			} else {
				// Without adjacency, the front part of size units becomes the allocation and is
				// inserted before any remaining idle part.
				tmp = choice.cutFrontAsBlock(size);
				tmp.setAllocated(logicalIndex, objsCount);
				if (tmp != choice)
					blocks.add(index, tmp);
				choice = tmp;
			}
			choice.setObjectSize(logicalIndex, size);
		}

		// The totals change only on real allocation; every onlyTest path has already returned.
		currentUsage += size;
		objectsCount += objsCount;
		return choice;
	}

	/**
	 * Finds the block with the same startIndex and splits it, and shifts blocks after it down by
	 * objsCount. splits[1] is the freed part, and splits[0] and splits[2] are kept parts that may
	 * be null. Neighbours from index-1 to to are then merged.
	 */
	void freeBlock(Block blk, int logicalIndex, int objsCount) {
		int count = blocks.size();
		int index = -1;
		Block tmp;
		Block[] splits = null;
		for (int i = 0; i < count; i++) {
			tmp = (Block) blocks.get(i);
			if (tmp.startIndex() == -1)
				continue;
			if (blk.startIndex() == tmp.startIndex()) {
				splits = blk.freeObjects(logicalIndex, objsCount);
				index = i;
			} else if (tmp.startIndex() > blk.tailIndex()) {
				tmp.offsetStartIndex(-objsCount);
			}
		}
		int from = index - 1;
		int to;
		if (splits != null && splits[0] == null && splits[2] == null) {
			blocks.set(index, splits[1]);
			to = index + 1;
		} else if (splits != null && splits[0] == null) {
			blocks.set(index, splits[1]);
			blocks.add(index + 1, splits[2]);
			to = index + 2;
		} else if (splits != null) {
			blocks.set(index, splits[0]);
			blocks.add(index + 1, splits[1]);
			if (splits[2] != null)
				blocks.add(index + 2, splits[2]);
			to = index + (splits[2] != null ? 3 : 2);
		} else {
			// Reached when no allocated block shares blk's startIndex.
			throw new NullPointerException("splits is null");
		}

		// Usage drops by the storage size of the freed middle part, not by objsCount.
		int freedSize = splits[1].blockSize();
		for (int i = from; i < to; i++) {
			Block blkTmp0, blkTmp1;
			if (i >= 0 && i < blocks.size() - 1) {
				blkTmp0 = (Block) blocks.get(i);
				blkTmp1 = (Block) blocks.get(i + 1);
				// After a merge, i is stepped back so the combined block is compared with its new
				// neighbour.
				if (blkTmp0.unit(blkTmp1)) {
					blocks.remove(i + 1);
					to--;
					i--;
				}
			}
		}
		objectsCount -= objsCount;
		currentUsage -= freedSize;
	}

	/**
	 * Frees from logicalIndex to the block's tail; for example, a block covering 3..9 freed at 6
	 * releases 4 objects.
	 */
	void freeBlock(Block blk, int logicalIndex) {
		freeBlock(blk, logicalIndex, blk.tailIndex() - logicalIndex + 1);
	}

	void freeBlock(Block blk) {
		freeBlock(blk, blk.startIndex());
	}

	int getObjectsCount() {
		return objectsCount;
	}

	public String toString() {
		return blocks.toString();
	}
}
