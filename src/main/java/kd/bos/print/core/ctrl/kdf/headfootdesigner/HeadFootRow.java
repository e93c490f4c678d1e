/*
 * Immutable pairing of one header or footer row's text with its style. Both are stored exactly as
 * given, and the style may be null.
 */
package kd.bos.print.core.ctrl.kdf.headfootdesigner;

import java.io.Serializable;

import kd.bos.print.core.ctrl.kdf.util.style.StyleAttributes;

/**
 * 页眉页脚的一行：文本以"&|"分为左、中、右各段，可含&[Page]等变量
 */
public class HeadFootRow implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String text;
	private final StyleAttributes sa;

	public HeadFootRow(String text, StyleAttributes sa) {
		this.text = text;
		this.sa = sa;
	}

	public String getText() {
		return text;
	}

	/** 行样式，null时用默认样式 */
	public StyleAttributes getSA() {
		return sa;
	}
}
