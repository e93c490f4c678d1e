/*
 * A data grid design row tagged with its kind and, for group total rows, the group level it
 * belongs to.
 */
package kd.bos.print.core.model.widget.grid.datagrid;

import kd.bos.print.core.model.widget.grid.AbstractPWGridRow;

/**
 * 数据表格的设计行：类别 header / body / group / total，分组统计行的级次
 */
public class PWDataGridRow extends AbstractPWGridRow {
	private String type;
	private int level;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
