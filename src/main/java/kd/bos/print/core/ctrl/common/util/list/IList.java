/*
 * Index-based list contract with single and batch get, add, set and remove. Adds and sets can
 * throw OutOfCapacityException when the list reaches its limit. maxSize reports that limit.
 */
package kd.bos.print.core.ctrl.common.util.list;

import kd.bos.print.core.ctrl.common.util.list.exception.OutOfCapacityException;

public interface IList {
	public Object get(int index);
	
	public int getBatch(int index,Object[] array,int offset,int len);

	public void add(int index, Object object) throws OutOfCapacityException;

	public void add(Object object) throws OutOfCapacityException;

	public void addBatch(int index, Object[] array, int offset, int len) throws OutOfCapacityException;

	public void addBatch(int index, Object[] array) throws OutOfCapacityException;

	public void addBatch(Object[] array) throws OutOfCapacityException;

	public boolean set(int index, Object object) throws OutOfCapacityException;

	public void remove(int index);

	public int removeBatch(int index, int len);

	public void clear();

	public int size();

	public int maxSize();
}
