/*
 * Turns a grid design into output rows and splits them over pages. begin() places the first part,
 * a copy of the grid holding the head rows, at the page and top from the relative context.
 * Subclasses then call ensureRoom before each content row, append to output it, breakPage to force
 * a break, and finishPart at the end. Without a relative context the grid itself receives every
 * row and nothing is paged.
 */
package kd.bos.print.core.model.widget.runner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.bos.print.core.ctrl.common.variant.Variant;
import kd.bos.print.core.ctrl.reportone.r1.common.designercore.element.grid.cellvalue.CellField;
import kd.bos.print.core.ctrl.reportone.r1.common.designercore.element.grid.cellvalue.ICellValue;
import kd.bos.print.core.ctrl.reportone.r1.common.designercore.element.grid.cellvalue.Text;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;
import kd.bos.print.core.data.field.CollectionField;
import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.model.designer.grid.MergeBlock;
import kd.bos.print.core.model.designer.grid.datagrid.cellvalue.GridCompute;
import kd.bos.print.core.model.designer.grid.layoutgrid.cellvalue.CellAloneField;
import kd.bos.print.core.model.widget.StyleAccess;
import kd.bos.print.core.model.widget.grid.AbstractPWGrid;
import kd.bos.print.core.model.widget.grid.AbstractPWGridCell;
import kd.bos.print.core.model.widget.grid.AbstractPWGridRow;

/**
 * 表格的输出器：按设计行输出各格；跨页的表格每页输出一份（页上的部分），
 * 本页放不下的行接到下一页正文顶，新的一页先打表头行
 */
public abstract class AbstractGridRunner<T extends AbstractPWGrid> extends AbstractRunner<T> {
	private T grid;
	private List<MergeBlock> designMerges;
	private List<AbstractPWGridRow> headRows;
	private T part;
	private int page;
	/**
	 * top is the part's top on its page and used is the height filled so far, so the next row goes
	 * at top + used.
	 */
	private int top;
	private int used;
	/**
	 * Counts content rows only; zero means the part holds nothing but head rows.
	 */
	private int contentRows;

	/** 分录 bindField 的各行，没有时为空 */
	protected static List<Map<String, Field>> entryRows(IWidgetExecuteHelper helper, AbstractPWGrid grid) {
		Field entries = helper.getDataHelper().getFieldValue(grid.getDatasource(), grid.getBindField());
		// A null or non-collection value gives an empty list, so callers never receive null.
		return entries instanceof CollectionField ? ((CollectionField) entries).getValue() : Collections.emptyList();
	}

	/** 开始输出：定位到上方控件之下，先打表头行 */
	protected void begin(IWidgetExecuteHelper helper, T grid, List<AbstractPWGridRow> headRows) {
		this.grid = grid;
		this.designMerges = new ArrayList<>(grid.getMergeBlocks().values());
		this.headRows = headRows;
		if (relativeContext == null) {
			part = grid;
		} else {
			int[] at = relativeContext.locate(grid);
			page = at[0];
			top = at[1];
			part = newPart();
		}
		startPart(helper);
	}

	@SuppressWarnings("unchecked")
	private T newPart() {
		T copy = (T) grid.copy();
		// The copy already has its own map, so clearing it leaves the design grid's merges intact.
		copy.getMergeBlocks().clear();
		return copy;
	}

	private void startPart(IWidgetExecuteHelper helper) {
		used = 0;
		contentRows = 0;
		for (AbstractPWGridRow head : headRows) {
			// Head rows repeat at the top of every part but do not count as content.
			append(helper, head, false);
		}
	}

	/** 接下来要输出 height 高的内容：本页放不下、且换页能多放时换到下一页 */
	protected void ensureRoom(IWidgetExecuteHelper helper, int height) {
		// Stays put when there is no paging, when the rows fit, or when an empty part is already
		// at the body top. With body top 100, bottom 1000, top 900, used 50 and height 80, the
		// total 1030 exceeds 1000, so the output moves to the next page.
		if (relativeContext == null || top + used + height <= relativeContext.getBodyBottom()
				|| contentRows == 0 && top <= relativeContext.getBodyTop()) {
			return;
		}
		if (contentRows == 0) {
			// A part with only head rows is discarded, not finished, so no header is left alone at
			// the page bottom.
			page++;
			top = relativeContext.getBodyTop();
			part = newPart();
			startPart(helper);
		} else {
			breakPage(helper);
		}
	}

	/** 结束本页的部分，接着在下一页输出；不在页上输出时不换页 */
	protected void breakPage(IWidgetExecuteHelper helper) {
		if (relativeContext == null) {
			return;
		}
		// Must run before page and top change, since it places the part at the current ones.
		finishPart();
		page++;
		top = relativeContext.getBodyTop();
		part = newPart();
		startPart(helper);
	}

	/** 在本页的部分下面输出一个设计行 */
	protected AbstractPWGridRow append(IWidgetExecuteHelper helper, AbstractPWGridRow design, boolean content) {
		AbstractPWGridRow row = outputRow(helper, grid, design, used);
		part.getOutputRows().add(row);
		used += row.getHeight();
		if (content) {
			contentRows++;
		}
		return row;
	}

	/** 本页的部分输出完：定好合并块与大小，放到页上 */
	protected void finishPart() {
		outputMerges(designMerges, part);
		if (relativeContext == null) {
			part.getRectangle().height = used;
			return;
		}
		part.getRectangle().setBounds(grid.getRectangle().x, top, grid.getRectangle().width, used);
		relativeContext.place(part, page);
		relativeContext.record(grid, page, top + used);
	}

	/** 按设计行输出一行，各格位置相对表格，顶边为 y */
	protected static AbstractPWGridRow outputRow(IWidgetExecuteHelper helper, AbstractPWGrid grid,
			AbstractPWGridRow design, int y) {
		AbstractPWGridRow row = new AbstractPWGridRow();
		row.setHeight(design.getHeight());
		row.setDesignIndex(design.getDesignIndex());
		// Cells sit at running x offsets; column widths 100 and 150 put cells at 0 and 100.
		int x = 0;
		for (int c = 0; c < grid.getColumnCount(); c++) {
			int width = grid.getColumn(c).getWidth();
			AbstractPWGridCell cell = new AbstractPWGridCell();
			AbstractPWGridCell designCell = design.getCell(c);
			if (designCell != null) {
				cell.setValue(designCell.getValue());
				cell.setStyle(designCell.getStyle());
			}
			// A missing design cell, or one without a style, takes the grid's style or else the
			// default style.
			if (cell.getStyle() == null) {
				cell.setStyle(StyleAccess.getStyle(grid));
			}
			cell.getRectangle().setBounds(x, y, width, design.getHeight());
			cell.setOutputText(cellText(helper, grid, cell.getValue()));
			row.getCells().add(cell);
			x += width;
		}
		return row;
	}

	/** 格子的文本：文本、当前单据或分录当前行的字段、统计式已确定的值 */
	private static String cellText(IWidgetExecuteHelper helper, AbstractPWGrid grid, ICellValue value) {
		Object result = null;
		if (value instanceof Text) {
			result = ((Text) value).getText();
		} else if (value instanceof CellAloneField) {
			CellAloneField field = (CellAloneField) value;
			// An alone field reads its own data source; a plain cell field reads the grid's.
			result = helper.getDataHelper().getFieldValue(field.getDs(), field.getField().getName()).getValue();
		} else if (value instanceof CellField) {
			result = helper.getDataHelper().getFieldValue(grid.getDatasource(), ((CellField) value).getName()).getValue();
		} else if (value instanceof GridCompute) {
			Variant v = ((GridCompute) value).getExpr().getReturnValue();
			result = v == null ? null : v.getValue();
		}
		if (result instanceof BigDecimal) {
			// A plain string avoids scientific notation, so 1E+3 prints as 1000.
			return ((BigDecimal) result).toPlainString();
		}
		return result == null || result.toString().trim().isEmpty() ? "" : result.toString();
	}

	/**
	 * 输出的合并块：设计的合并块所跨的设计行在输出里依次相连处，按输出行下标合并
	 */
	protected static void outputMerges(List<MergeBlock> designMerges, AbstractPWGrid out) {
		List<AbstractPWGridRow> rows = out.getOutputRows();
		out.getMergeBlocks().clear();
		for (int r = 0; r < rows.size(); r++) {
			for (MergeBlock block : designMerges) {
				// Take a design block over rows 2 to 3, which gives span 1. If the output rows'
				// design indices run 0,1,2,3,2,3, the block matches at output rows 2 and 4. That
				// gives blocks keyed "2,0" and "4,0", with top r and bottom r + span.
				int span = block.getBottom() - block.getTop();
				boolean joined = r + span < rows.size();
				for (int k = 0; joined && k <= span; k++) {
					joined = rows.get(r + k).getDesignIndex() == block.getTop() + k;
				}
				if (joined) {
					out.getMergeBlocks().put(r + "," + block.getLeft(),
							new MergeBlock(block.getLeft(), block.getRight(), r, r + span));
				}
			}
		}
		out.setRowsCount(rows.size());
	}
}
