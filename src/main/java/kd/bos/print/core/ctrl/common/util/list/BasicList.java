/*
 * Implements IList over a BlockTable that maps logical indexes to storage blocks, and leaves the
 * actual storage to subclasses through the four pure* hooks. A write asks the subclass for the
 * object's store size and has the table allocate room at the index. It then writes at the object's
 * position in the returned block, while reads and removals locate the block first. Batch
 * operations loop over the single-item ones.
 */
package kd.bos.print.core.ctrl.common.util.list;

import kd.bos.print.core.ctrl.common.util.list.exception.OutOfCapacityException;
import kd.bos.print.core.ctrl.common.util.list.exception.WriteObjectFailedException;

/**
 * 基于块表的List，对象的读写由子类在其存储介质上完成。
 */
public abstract class BasicList implements IList {
	protected BlockTable blockTable;

	public BasicList(int capacity, boolean fixedObjectSize) {
		blockTable = new BlockTable(capacity, fixedObjectSize);
	}

	protected abstract Object pureReadObject(int position, int size);

	protected abstract int pureWriteObject(int position, Object object);

	protected abstract int pureGetObjectStoreSize(Object object);

	protected abstract void pureClearObject(int position, int size);

	public Object get(int index) {
		Block b = blockTable.locate(index);
		return pureReadObject(b.objectPosition(index), b.objectSize(index));
	}

	public int getBatch(int index, Object[] array, int offset, int len) {
		// For example, size 10, index 8 and len 5 give n = 2; an index past the end gives a
		// negative n, and nothing is copied.
		int n = Math.min(len, size() - index);
		for (int i = 0; i < n; i++)
			array[offset + i] = get(index + i);
		return n;
	}

	public void add(int index, Object object) throws OutOfCapacityException {
		int storeSize = pureGetObjectStoreSize(object);
		// A negative store size means the subclass cannot store the object.
		if (storeSize < 0)
			throw new WriteObjectFailedException("Object can't be stored: " + object);
		// index == size() tells the table whether this insert is an append at the end.
		Block b = blockTable.balloc(index, 1, storeSize, index == size(), false);
		if (b == null)
			throw new OutOfCapacityException();
		pureWriteObject(b.objectPosition(index), object);
	}

	public void add(Object object) throws OutOfCapacityException {
		add(size(), object);
	}

	public void addBatch(int index, Object[] array, int offset, int len) throws OutOfCapacityException {
		for (int i = 0; i < len; i++)
			add(index + i, array[offset + i]);
	}

	public void addBatch(int index, Object[] array) throws OutOfCapacityException {
		addBatch(index, array, 0, array.length);
	}

	public void addBatch(Object[] array) throws OutOfCapacityException {
		addBatch(size(), array);
	}

	public boolean set(int index, Object object) throws OutOfCapacityException {
		// Replacement is a removal followed by an insert at the same index, so the new object may
		// take a different store size.
		remove(index);
		add(index, object);
		return true;
	}

	public void remove(int index) {
		Block b = blockTable.locate(index);
		pureClearObject(b.objectPosition(index), b.objectSize(index));
		blockTable.freeBlock(b, index, 1);
	}

	public int removeBatch(int index, int len) {
		// Removes at index len times, relying on later objects moving down one place after each
		// removal.
		for (int i = 0; i < len; i++)
			remove(index);
		return len;
	}

	public void clear() {
		blockTable.clear();
	}

	public int size() {
		return blockTable.getObjectsCount();
	}

	public int maxSize() {
		return blockTable.maxCapacity();
	}
}
