// Stand-in for the Cosmic platform's bill list hyperlink click event: the clicked row.
package kd.bos.form.events;

import kd.bos.entity.datamodel.ListSelectedRow;

public class BillListHyperLinkClickEvent extends HyperLinkClickEvent {
	private static final long serialVersionUID = 1L;
	private final ListSelectedRow currentRow;

	public BillListHyperLinkClickEvent(Object source, ListSelectedRow currentRow) {
		super(source);
		this.currentRow = currentRow;
	}

	public ListSelectedRow getCurrentRow() {
		return currentRow;
	}
}
