/*
 * Context that can be told the current row is blank filler.
 */
package kd.bos.print.core.model.widget.grid.datagrid.context;

/**
 * 可输出空白行的上下文
 */
public interface IBlankRowContext {

	void setBlankRow(boolean isBlankRow);
}
