/*
 * Interns style attributes so that attribute sets that are equal by ShareStyleAttributes' equals
 * and hashCode resolve to one shared ShareStyleAttributes and one Style. getSSA picks the
 * canonical key and getStyle caches a Style per key. Callers edit the StyleAttributes copies
 * returned by getDefaultSA or getSA, then pass them back to obtain the shared Style. The enums
 * give alignments, sides and the eight neighbour directions.
 */
package kd.bos.print.core.ctrl.kdf.util.style;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 样式工厂：相同属性的样式共享同一个ShareStyleAttributes与Style实例
 */
public class Styles {

	public enum HorizontalAlignment {
		LEFT, CENTER, RIGHT;

		/** 用作css的text-align值 */
		@Override
		public String toString() {
			// Gives the lower-case constant name, so CENTER becomes "center".
			return name().toLowerCase();
		}
	}

	public enum VerticalAlignment {
		TOP, MIDDLE, BOTTOM
	}

	public enum Position {
		LEFT, RIGHT, TOP, BOTTOM
	}

	/** 单元格周围的八个方向 */
	public enum Dir {
		WEST, WESTNORTH, NORTH, EASTNORTH, EAST, EASTSOUTH, SOUTH, WESTSOUTH;

		/**
		 * Indexes follow declaration order, clockwise from WEST = 0 through NORTH = 2 to WESTSOUTH
		 * = 7, so reordering the constants changes every index.
		 */
		public int getIndex() {
			return ordinal();
		}
	}

	/**
	 * Both maps are keyed by canonical instances and are private, and nothing here removes
	 * entries, so they grow with each distinct attribute set.
	 */
	private static final Map<ShareStyleAttributes, ShareStyleAttributes> SHARES = new ConcurrentHashMap<>();
	private static final Map<ShareStyleAttributes, Style> STYLES = new ConcurrentHashMap<>();

	private Styles() {
	}

	/** 默认属性，每次返回新的可修改副本 */
	public static StyleAttributes getDefaultSA() {
		return new StyleAttributes();
	}

	/**
	 * Behaves exactly like getDefaultSA and returns a fresh StyleAttributes.
	 */
	public static StyleAttributes getEmptySA() {
		return getDefaultSA();
	}

	public static Style getDefaultStyle() {
		return getStyle(getDefaultSA());
	}

	public static ShareStyleAttributes getSSA(StyleAttributes sa) {
		ShareStyleAttributes ssa = new ShareStyleAttributes(sa);
		// putIfAbsent returns the instance already stored for an equal key, or null when this one
		// was inserted, so threads racing on equal attributes end with the same object.
		ShareStyleAttributes old = SHARES.putIfAbsent(ssa, ssa);
		return old == null ? ssa : old;
	}

	public static Style getStyle(StyleAttributes sa) {
		// computeIfAbsent builds at most one Style per canonical key.
		return STYLES.computeIfAbsent(getSSA(sa), Style::new);
	}

	/** 样式属性的可修改副本 */
	public static StyleAttributes getSA(Style style) {
		return style == null ? getDefaultSA() : style.getNewAttribute();
	}
}
