/*
 * Unchecked error thrown when the formatter's command queue holds an unknown code.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.visitor;

/**
 * 语法格式化异常
 */
class TreeFormatterException extends RuntimeException {
	TreeFormatterException()
	{
		super();
	}

	TreeFormatterException(String s)
	{
		super(s);
	}
}
