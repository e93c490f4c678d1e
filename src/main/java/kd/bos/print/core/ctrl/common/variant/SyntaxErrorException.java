/*
 * Checked exception Variant throws for non-numeric or non-date values and for division by zero.
 */
package kd.bos.print.core.ctrl.common.variant;

/**
 * 值不能按要求的类型理解（非数值参与运算、不是日期…）
 */
public class SyntaxErrorException extends Exception {
	private static final long serialVersionUID = 1L;

	public SyntaxErrorException(String msg) {
		super(msg);
	}
}
