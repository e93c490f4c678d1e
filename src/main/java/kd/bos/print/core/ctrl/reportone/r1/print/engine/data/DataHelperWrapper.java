/*
 * Data helper that captures the helper held by a widget execute helper when it is constructed and
 * delegates every call to it. Later swaps on that execute helper therefore do not affect this
 * wrapper.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.engine.data;

import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;
import kd.bos.print.core.data.field.Field;

public class DataHelperWrapper implements IWidgetExecuteHelper.IDataHelper {

	private IWidgetExecuteHelper.IDataHelper _sourceDataHelper;
	private boolean _isPrevious;
	private String _ds;

	public DataHelperWrapper(IWidgetExecuteHelper source, boolean isPrevious, String ds) {
		this._sourceDataHelper = source.getDataHelper();
		this._isPrevious = isPrevious;
		this._ds = ds;
	}
	/**
	 * Same as the three-argument constructor with isPrevious set to true.
	 */
	public DataHelperWrapper(IWidgetExecuteHelper source,  String ds) {
		this(source, true, ds);
	}
	
	@Override
	public boolean isContextRelative() {
		return _sourceDataHelper.isContextRelative();
	}

	@Override
	public Field getFieldValue(String ds, String number) {
		return _sourceDataHelper.getFieldValue(ds, number);
	}

	@Override
	public int getRowsCount(String dsString) {
		return _sourceDataHelper.getRowsCount(dsString);
	};

}
