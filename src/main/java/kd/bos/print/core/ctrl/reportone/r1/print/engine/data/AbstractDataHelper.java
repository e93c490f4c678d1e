/*
 * Base decorator for a data helper that forwards every lookup to the wrapped source. Subclasses
 * override only the calls they need to change.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.engine.data;

import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;
import kd.bos.print.core.data.field.Field;

public abstract class AbstractDataHelper implements IWidgetExecuteHelper.IDataHelper{
	private IWidgetExecuteHelper.IDataHelper _source;
	public AbstractDataHelper(IWidgetExecuteHelper.IDataHelper source){
		this._source=source;
	}

	@Override
	public Field getFieldValue(String ds, String number) {
		return _source.getFieldValue(ds, number);
	}
	
	/**
	 * Returns the same Field that getFieldValue would give from the source, typed as Object.
	 */
	public Object getValue(String ds, String number){
		return _source.getFieldValue(ds, number);
	}
	@Override
	public boolean isContextRelative() {
		return _source.isContextRelative();
	}
	@Override
	public int getRowsCount(String dsString) {
		return _source.getRowsCount(dsString);
	}
}
