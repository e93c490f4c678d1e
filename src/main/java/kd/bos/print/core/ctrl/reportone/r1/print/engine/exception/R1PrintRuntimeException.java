/*
 * Unchecked print error, thrown for example by GridExprParser on a malformed grid expression.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.engine.exception;

/**
 * 套打运行时错误（如表格统计的表达式不合法）
 */
public class R1PrintRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public R1PrintRuntimeException(String message) {
		super(message);
	}
}
