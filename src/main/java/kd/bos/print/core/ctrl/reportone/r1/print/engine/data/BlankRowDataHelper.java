/*
 * Data helper that answers every field lookup with one shared single-space text field, while row
 * counts and context relativity still come from the wrapped source.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.engine.data;

import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;
import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.data.field.TextField;

public class BlankRowDataHelper extends AbstractDataHelper{

	public static final TextField EMPTY=new TextField(" ");
	public BlankRowDataHelper(IWidgetExecuteHelper.IDataHelper source) {
		super(source);
	}
	@Override
	public Field getFieldValue(String ds, String number) {
		return EMPTY;
	}
}
