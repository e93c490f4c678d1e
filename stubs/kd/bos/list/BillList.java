// Stand-in for the Cosmic platform's bill list control: the rows selected in its list view.
package kd.bos.list;

import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.control.Control;
import kd.bos.mvc.list.ListView;

public class BillList extends Control {
	public BillList(String key) {
		super(key);
	}

	public ListSelectedRowCollection getSelectedRows() {
		return ((ListView) view).getSelectedRows();
	}
}
