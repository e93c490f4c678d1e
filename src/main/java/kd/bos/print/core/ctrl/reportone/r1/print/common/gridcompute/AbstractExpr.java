/*
 * Base type for nodes of an arithmetic expression tree that is evaluated against a named data
 * source. Each node caches its result in _returnValue, and null there means the result is not yet
 * known. Subclasses fill the cache through computing, which takes a helper and a data source name,
 * or through confirmReturnValue. clearStat resets state so a node can be reused.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.common.gridcompute;

import kd.bos.print.core.ctrl.common.variant.SyntaxErrorException;
import kd.bos.print.core.ctrl.common.variant.Variant;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;

public abstract class AbstractExpr{
	
	/**
	 * Cached result of the last evaluation; null is the "unsure" state tested by
	 * isReturnValueUnsure.
	 */
	protected Variant 		_returnValue;
	
	public Variant getReturnValue(){
		return _returnValue;
	}
	
	public boolean isReturnValueUnsure() {
		return _returnValue == null;
	}
	
	public void makeReturnValueUnsure() {
		_returnValue = null;
	}
	
	
	public abstract String getExprString();
	public abstract AbstractExpr runtimeClone();
	public abstract void computing(IWidgetExecuteHelper helper, String ds) throws SyntaxErrorException;


	/**
	 * <p>
	 * 确定表达式的返回值。
	 * </p>
	 * @param stackDeep	表达式所在栈的深度
	 * @throws SyntaxErrorException
	 */
	public abstract void confirmReturnValue(int stackDeep) throws SyntaxErrorException;

	/**
	 * 清空表达式类内部的状态，防止表达式对象重用时重算出错。
	 */
	public abstract void clearStat(int stackDeep);
	
	/**
	 * <p>
	 * 将表达式调用格式化，把调用转成字符串的表达形式。
	 * </p>
	 */
	public String toString(){
		StringBuilder result = new StringBuilder();
		result.append(getExprString());
		result.append(" = ");
		// While the node is unsure, this appends the text "null", for example "1 + 2 = null".
		result.append(getReturnValue());
		return result.toString();
	}
}
