// Stand-in for the Cosmic platform's bill list control: the rows selected in its list view.
package kd.bos.list;

import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.control.Control;

public class BillList extends Control {
	public BillList(String key) {
		super(key);
	}

	public ListSelectedRowCollection getSelectedRows() {
		return ((IListView) view).getSelectedRows();
	}
}
