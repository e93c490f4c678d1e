package kd.bos.print.core.model.widget.grid;

import java.util.ArrayList;
import java.util.List;

import kd.bos.print.core.model.widget.AbstractPrintWidget;

/**
 * 表格控件：输出的行
 */
public abstract class AbstractPWGrid extends AbstractPrintWidget {
	private List<AbstractPWGridRow> outputRows = new ArrayList<>();

	public List<AbstractPWGridRow> getOutputRows() {
		return outputRows;
	}
}
