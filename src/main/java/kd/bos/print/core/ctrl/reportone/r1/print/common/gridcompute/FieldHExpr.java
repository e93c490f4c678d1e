/*
 * Leaf node that reads a named field from the data source through the helper and always yields a
 * DecimalField-backed Variant. The converted field is kept in _runtimeValue, so confirmReturnValue
 * can rebuild the result without the helper after clearStat has emptied it.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.common.gridcompute;

import java.math.BigDecimal;

import kd.bos.print.core.ctrl.common.util.StringUtil;
import kd.bos.print.core.ctrl.common.variant.SyntaxErrorException;
import kd.bos.print.core.ctrl.common.variant.Variant;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;
import kd.bos.print.core.data.field.DecimalField;
import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.data.field.NumberField;

public class FieldHExpr extends AbstractHExpr {
	private String _field;
	private Field _runtimeValue;
	
	public FieldHExpr(String field){
		_field = field;
	}
	
	public String getFiledName(){
		return _field;
	}

	/**
	 * Renders as getFieldValue("name") with the field name in quotes.
	 */
	public String getExprString() {
		StringBuilder result = new StringBuilder();
		result.append("getFieldValue");
		result.append("(\"");
		result.append(_field);
		result.append("\")");
		return result.toString();
	}


	/**
	 * Only _runtimeValue is copied; _returnValue stays null, so the clone is unsure until
	 * computing or confirmReturnValue runs.
	 */
	public AbstractExpr runtimeClone() {
		FieldHExpr obj = new FieldHExpr(_field);
		obj._runtimeValue = this._runtimeValue;
		return obj;
	}


	/**
	 * A decimal field is used as is, and a NumberField is converted from its Double value, so 2.5
	 * becomes BigDecimal 2.5. Anything else, including a null lookup, becomes zero.
	 */
	public void computing(IWidgetExecuteHelper helper, String ds) throws SyntaxErrorException {
		Field fieldValue = helper.getDataHelper().getFieldValue(ds, _field);
		if(fieldValue instanceof DecimalField){
			_runtimeValue = fieldValue;
		} else if(fieldValue instanceof NumberField){
			_runtimeValue = new DecimalField(BigDecimal.valueOf((Double)fieldValue.getValue()));
		}else{
			_runtimeValue = new DecimalField(BigDecimal.ZERO);
		}
		_returnValue = new Variant(_runtimeValue);
	}

	
	public boolean equals(Object obj) {
		if(obj instanceof FieldHExpr){
			FieldHExpr another = (FieldHExpr)obj;
			return StringUtil.equals(_field, another.getFiledName());
		}
		return false;
	}
	
	public int hashCode() {
		return _field.hashCode();
	}

	/**
	 * _runtimeValue is kept on purpose so confirmReturnValue can restore the value.
	 */
	public void clearStat(int stackDeep) {
		_returnValue = null;
	}


	/**
	 * This wraps whatever field the last computing stored.
	 */
	public void confirmReturnValue(int stackDeep) throws SyntaxErrorException {
		_returnValue = new Variant(_runtimeValue);
	}
}
