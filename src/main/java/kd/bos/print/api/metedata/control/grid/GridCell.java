/*
 * Cell content that JSON sees as four string properties and that converts to and from the print
 * engine's ICellValue. getValue and setValue are marked with fastjson's JSONField so that they
 * take no part in serialization; they build or read the engine object. setValue keeps one kind of
 * content per cell by clearing all four strings before filling the matching ones.
 */
package kd.bos.print.api.metedata.control.grid;

import com.alibaba.fastjson.annotation.JSONField;

import kd.bos.print.core.ctrl.reportone.r1.common.designercore.element.grid.cellvalue.CellField;
import kd.bos.print.core.ctrl.reportone.r1.common.designercore.element.grid.cellvalue.ICellValue;
import kd.bos.print.core.ctrl.reportone.r1.common.designercore.element.grid.cellvalue.Text;
import kd.bos.print.core.ctrl.reportone.r1.print.common.gridcompute.GridExprParser;
import kd.bos.print.core.model.designer.grid.ICellValueSupported;
import kd.bos.print.core.model.designer.grid.datagrid.cellvalue.GridCompute;
import kd.bos.print.core.model.designer.grid.layoutgrid.cellvalue.CellAloneField;

/**
 * 表格单元格的内容，按给出的一项：compute 统计式（如 sum("area", "level0", getFieldValue("qty"))），
 * field 字段（有 ds 时取该数据源当前单据的字段，没有时取表格所绑分录当前行的字段），否则 text 文本
 */
public class GridCell implements ICellValueSupported {
	private String text;
	private String ds;
	private String field;
	private String compute;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getDs() {
		return ds;
	}

	public void setDs(String ds) {
		this.ds = ds;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getCompute() {
		return compute;
	}

	public void setCompute(String compute) {
		this.compute = compute;
	}

	@JSONField(serialize = false, deserialize = false)
	public ICellValue getValue() {
		// compute wins over field and text when several are set; the expression is parsed anew on
		// every call, and the raw string is kept as the alias.
		if (compute != null) {
			GridCompute value = new GridCompute();
			value.setExpr(GridExprParser.parse(compute));
			value.setComputeAlias(compute);
			return value;
		}
		if (field != null) {
			// ds picks CellAloneField over CellField, and in both cases the field string fills two
			// arguments.
			return ds != null ? CellAloneField.create(ds, field, field) : CellField.create(field, field);
		}
		// Falls back to text, even when text is null.
		return new Text(text);
	}

	@JSONField(serialize = false, deserialize = false)
	public void setValue(ICellValue value) {
		// Clears everything first so that content from an earlier value cannot linger; a null
		// value leaves the cell empty.
		text = ds = field = compute = null;
		if (value instanceof GridCompute) {
			compute = ((GridCompute) value).getExpr().getExprString();
		} else if (value instanceof CellAloneField) {
			ds = ((CellAloneField) value).getDs();
			field = ((CellAloneField) value).getField().getName();
		} else if (value instanceof CellField) {
			field = ((CellField) value).getName();
		} else if (value != null) {
			text = value.getDrawString();
		}
	}
}
