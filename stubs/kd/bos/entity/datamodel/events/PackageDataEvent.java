// Stand-in for the Cosmic platform's package-data event: a list row before it is shown.
package kd.bos.entity.datamodel.events;

import java.util.EventObject;

import kd.bos.dataentity.entity.DynamicObject;

public class PackageDataEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private DynamicObject rowData;

	public PackageDataEvent(Object source, DynamicObject rowData) {
		super(source);
		this.rowData = rowData;
	}

	public DynamicObject getRowData() {
		return rowData;
	}

	public void setRowData(DynamicObject rowData) {
		this.rowData = rowData;
	}
}
