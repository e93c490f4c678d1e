/*
 * Plugin-facing view of one output grid cell: it reads the cell's bound field name and text and
 * writes style changes straight back to the cell.
 */
package kd.bos.print.core.plugin.event.bo;

import kd.bos.print.core.ctrl.kdf.util.style.StyleAttributes;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.ctrl.reportone.r1.common.designercore.element.grid.cellvalue.CellField;
import kd.bos.print.core.ctrl.reportone.r1.common.designercore.element.grid.cellvalue.ICellValue;
import kd.bos.print.core.model.designer.grid.layoutgrid.cellvalue.CellAloneField;
import kd.bos.print.core.model.widget.StyleKey;
import kd.bos.print.core.model.widget.grid.AbstractPWGridCell;

/**
 * 插件看到的表格输出单元格
 */
public class PWGridCellBo {
	private final AbstractPWGridCell cell;

	public PWGridCellBo(AbstractPWGridCell cell) {
		this.cell = cell;
	}

	/** 绑定的字段名，不是字段的格为空 */
	public String getBindField() {
		ICellValue value = cell.getValue();
		// Two kinds of cell value carry a field: CellField names it directly, while CellAloneField
		// names it through its Field.
		if (value instanceof CellField) {
			return ((CellField) value).getName();
		}
		if (value instanceof CellAloneField) {
			return ((CellAloneField) value).getField().getName();
		}
		return null;
	}

	public String getOutputText() {
		return cell.getOutputText();
	}

	/** 改这一格的样式 */
	public void setStyle(StyleKey key, Object value) {
		StyleAttributes sa = Styles.getSA(cell.getStyle());
		// Only strikethrough is handled. Any other key leaves the attributes unchanged, although
		// the style is still rebuilt and set back. Any value other than Boolean.TRUE, null
		// included, turns strikethrough off.
		if (key == StyleKey.FONT_STRIKETHROUGH) {
			sa.setStrikeThrough(Boolean.TRUE.equals(value));
		}
		cell.setStyle(Styles.getStyle(sa));
	}
}
