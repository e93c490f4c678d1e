/*
 * Holds the ordered rows of a page header or footer. The copy constructor copies the list but
 * shares the HeadFootRow objects. getRows returns a live list iterator over the same list, which
 * can also change it.
 */
package kd.bos.print.core.ctrl.kdf.headfootdesigner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 页眉或页脚的内容：若干行
 */
public class HeadFootModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private final List<HeadFootRow> rows = new ArrayList<>();

	public HeadFootModel() {
	}

	public HeadFootModel(HeadFootModel src) {
		rows.addAll(src.rows);
	}

	public void addRow(HeadFootRow row) {
		rows.add(row);
	}

	public int getRowsCount() {
		return rows.size();
	}

	public ListIterator getRows() {
		return rows.listIterator();
	}
}
