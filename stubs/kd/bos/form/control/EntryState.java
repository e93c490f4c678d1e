// Stand-in for the Cosmic platform's entry grid state: the selected rows.
package kd.bos.form.control;

public class EntryState {
	private int[] selectedRows = new int[0];

	public int[] getSelectedRows() {
		return selectedRows;
	}

	public void selectRow(int row) {
		this.selectedRows = new int[] { row };
	}
}
