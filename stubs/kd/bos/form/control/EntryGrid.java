// Stand-in for the Cosmic platform's entry grid: keeps its row click listeners for the host to fire.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.control.events.RowClickEventListener;

public class EntryGrid extends AbstractGrid {
	public final List<RowClickEventListener> rowClickListeners = new ArrayList<>();

	public EntryGrid(String key) {
		super(key);
	}

	public void addRowClickListener(RowClickEventListener listener) {
		rowClickListeners.add(listener);
	}
}
