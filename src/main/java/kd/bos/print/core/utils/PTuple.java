/*
 * Immutable pair with public final fields; either item may be null.
 */
package kd.bos.print.core.utils;

/**
 * 二元组
 */
public class PTuple<A, B> {
	public final A item1;
	public final B item2;

	public PTuple(A item1, B item2) {
		this.item1 = item1;
		this.item2 = item2;
	}
}
