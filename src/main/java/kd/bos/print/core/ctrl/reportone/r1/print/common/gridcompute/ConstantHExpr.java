/*
 * Leaf node holding a BigDecimal constant that must not be null when constructed; computing wraps
 * it in a Variant, and its text is the number itself.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.common.gridcompute;

import java.math.BigDecimal;

import kd.bos.print.core.ctrl.common.variant.SyntaxErrorException;
import kd.bos.print.core.ctrl.common.variant.Variant;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.exception.R1PrintRuntimeException;

public class ConstantHExpr extends AbstractHExpr {
	private BigDecimal _value;

	public ConstantHExpr(BigDecimal value) {
		if(value == null)
			throw new R1PrintRuntimeException("Value must not be null.");
		
		this._value = value;
	}
	
	public BigDecimal getValue() {
		return _value;
	}

	public void setValue(BigDecimal _value) {
		this._value = _value;
	}

	
	public String getExprString() {
		return _value.toString();
	}
	
	public String toString() {
		return getExprString();
	}


	public void computing(IWidgetExecuteHelper helper, String ds) throws SyntaxErrorException {
		this._returnValue = new Variant(_value);
	}


	/**
	 * The cached result is copied, so a clone of an evaluated constant is already sure.
	 */
	public AbstractExpr runtimeClone() {
		ConstantHExpr obj = new ConstantHExpr(_value);
		obj._returnValue = this._returnValue;
		return obj;
	}

	
	/**
	 * A constant has no per-run state, so any cached result is kept.
	 */
	public void clearStat(int stackDeep) {
	}

	/**
	 * BigDecimal.equals also compares scale, so constants 1.0 and 1.00 are not equal here.
	 */
	public boolean equals(Object obj) {
		if(obj instanceof ConstantHExpr){
			return _value.equals(((ConstantHExpr)obj).getValue());
		}
		return false;
	}
	
	public int hashCode() {
		return _value.hashCode();
	}
}
