/*
 * Fixed set of four arithmetic operators, each with a symbol and a priority, where * and / at 2
 * bind tighter than + and - at 1. fromString finds one by its symbol in a static map. computing
 * applies the operator to two Variants.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.common.gridcompute;

import java.util.HashMap;

import kd.bos.print.core.ctrl.common.util.StringUtil;
import kd.bos.print.core.ctrl.common.variant.SyntaxErrorException;
import kd.bos.print.core.ctrl.common.variant.Variant;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.exception.R1PrintRuntimeException;

public class Oper{
	
	public static final Oper ADD = new Oper("+", 1);
	public static final Oper MINUS = new Oper("-", 1);
	public static final Oper MULTIPLY = new Oper("*", 2);
	public static final Oper DIVIDE = new Oper("/", 2);
	
	
	/**
	 * The map is filled in the static block below, which runs after the four constants above
	 * exist, so no entry is null.
	 */
	private static HashMap ALL = new HashMap(); 
	static {
		ALL.put(ADD.getOperString(), ADD);
		ALL.put(MINUS.getOperString(), MINUS);
		ALL.put(MULTIPLY.getOperString(), MULTIPLY);
		ALL.put(DIVIDE.getOperString(), DIVIDE);
	}
	
	
	/**
	 * Any symbol not in the map, including null, raises an exception instead of returning null.
	 */
	public static Oper fromString(String str) {
		Oper oper = (Oper)ALL.get(str);
		if (null == oper) 
			throw new R1PrintRuntimeException("The operater is not supported.");
		
		return oper;
	}
	
	private String _key;
	private int _priority;
	
	
	private Oper(String key, int priority) {
		this._key = key;
		this._priority = priority;
	}
	
	/**
	 * 运算符优先级
	 * @return
	 */
	public int getPriority() {
		return _priority;
	}
	
	
	public String getOperString() {
		return _key;
	}
	
	public String toString() {
		return getOperString();
	}
	
	/**
	 * 非数值操作数时返回左值；除数为0时结果为0
	 */
	public Variant computing(Variant leftValue, Variant rightValue) throws SyntaxErrorException {
		// If either side is not numeric, the left Variant itself is returned, so "abc" + 5 gives
		// "abc".
		if(!leftValue.isNumeric() || !rightValue.isNumeric()){
			return leftValue;
		}
		// The result starts at 0, which is why dividing by zero yields 0; for example 7 / 0 gives
		// 0.
		Variant result = new Variant(0);
		if (StringUtil.equals("+", _key)) {
			leftValue.add(rightValue, result);
		} else if (StringUtil.equals("-", _key)) {
			leftValue.subtract(rightValue, result);
		} else if (StringUtil.equals("*", _key)) {
			leftValue.multiply(rightValue, result);
		} else if (StringUtil.equals("/", _key)) {
			if (rightValue.doubleValue() != 0){
				leftValue.divide(rightValue, result);
			}
		} else {
			// The four constants each match one branch above and the constructor is private, so
			// only an operator outside those four would reach here.
			throw new R1PrintRuntimeException("Error operate type.");
		}
		return result;
	}
}
