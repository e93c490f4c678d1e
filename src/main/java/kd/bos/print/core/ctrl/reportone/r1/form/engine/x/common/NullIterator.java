/*
 * Shared iterator over nothing: hasNext is always false and next always throws
 * NoSuchElementException, so one instance serves every caller.
 */
package kd.bos.print.core.ctrl.reportone.r1.form.engine.x.common;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * 空迭代器
 */
public class NullIterator implements Iterator {
	private static final NullIterator INSTANCE = new NullIterator();

	private NullIterator() {
	}

	public static NullIterator getInstance() {
		return INSTANCE;
	}

	public boolean hasNext() {
		return false;
	}

	public Object next() {
		throw new NoSuchElementException();
	}
}
