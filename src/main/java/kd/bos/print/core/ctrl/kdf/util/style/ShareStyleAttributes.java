/*
 * Wraps a private copy of a StyleAttributes, so later changes to the caller's object cannot alter
 * it; equality and hashing delegate to the attributes.
 */
package kd.bos.print.core.ctrl.kdf.util.style;

import java.io.Serializable;

/**
 * 不可修改、可共享的样式属性（享元），由Styles.getSSA取得
 */
public class ShareStyleAttributes implements Serializable {
	private static final long serialVersionUID = 1L;
	final StyleAttributes sa;

	ShareStyleAttributes(StyleAttributes sa) {
		this.sa = sa.copy();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ShareStyleAttributes && sa.equals(((ShareStyleAttributes) o).sa);
	}

	@Override
	public int hashCode() {
		return sa.hashCode();
	}
}
