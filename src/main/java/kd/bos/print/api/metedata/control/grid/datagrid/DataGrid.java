package kd.bos.print.api.metedata.control.grid.datagrid;

import java.util.ArrayList;
import java.util.List;

import kd.bos.print.api.metedata.control.grid.Grid;

/**
 * 数据表格：对分录 bindField 的每一行输出 body 行；groupFields 是各级分组字段（第 i 个为 i+1 级），
 * 分组变化处输出该级 group 行；rowsPerPage 大于 0 时每页固定这么多分录行，最后一页以空白行补足
 */
public class DataGrid extends Grid {
	private List<String> groupFields = new ArrayList<>();
	private int rowsPerPage;

	@Override
	public String getType() {
		return "DataGrid";
	}

	public List<String> getGroupFields() {
		return groupFields;
	}

	public void setGroupFields(List<String> groupFields) {
		this.groupFields = groupFields;
	}

	public int getRowsPerPage() {
		return rowsPerPage;
	}

	public void setRowsPerPage(int rowsPerPage) {
		this.rowsPerPage = rowsPerPage;
	}
}
