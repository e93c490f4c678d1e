/*
 * Holds the state every print widget shares: identity, bounds, style, page rule, data binding and
 * a lazily built execute context. copy() gives a shallow clone with its own rectangle and no
 * context, so the copy's next getContext() builds a fresh one through the overridable
 * createContext(). Style, binding and output value stay shared with the original. Container size
 * and adjustable height are not fields here; they are stored in that context.
 */
package kd.bos.print.core.model.widget;

import java.awt.Rectangle;

import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.execute.ExecuteContext;
import kd.bos.print.core.model.widget.runner.IRunner;

/**
 * 打印控件基类：标识、位置、样式、打印页、数据绑定与插件给的输出值
 */
public abstract class AbstractPrintWidget implements IPrintWidget, Cloneable {
	private String id;
	private Rectangle rectangle = new Rectangle();
	private Style style;
	private PrintAtPage printAtPage = PrintAtPage.Nature;
	private String datasource;
	private String bindField;
	private Field outputValue;
	private ExecuteContext context;
	private boolean printable = true;
	private Boolean canvasWidget;

	/** 新的输出器 */
	public abstract IRunner getRunner();

	/**
	 * Subclasses override this to supply a context of their own type; it is called only from
	 * getContext, on first use.
	 */
	protected ExecuteContext createContext() {
		return new ExecuteContext();
	}

	/**
	 * 浅复制：位置另起一份，运行上下文重新建立
	 */
	public Object copy() {
		try {
			AbstractPrintWidget copy = (AbstractPrintWidget) clone();
			// A new rectangle, so that positioning the copy does not move the original.
			copy.rectangle = new Rectangle(rectangle);
			// Cleared so that the copy does not share run state; getContext rebuilds it lazily.
			copy.context = null;
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Rectangle getRectangle() {
		return rectangle;
	}

	public void setRectangle(Rectangle rectangle) {
		this.rectangle = rectangle;
	}

	public Style getStyle() {
		return style;
	}

	public void setStyle(Style style) {
		this.style = style;
	}

	public PrintAtPage getPrintAtPage() {
		return printAtPage;
	}

	public void setPrintAtPage(PrintAtPage printAtPage) {
		this.printAtPage = printAtPage;
	}

	public String getDatasource() {
		return datasource;
	}

	public void setDatasource(String datasource) {
		this.datasource = datasource;
	}

	public String getBindField() {
		return bindField;
	}

	public void setBindField(String bindField) {
		this.bindField = bindField;
	}

	/** 插件给的输出值，有它时不再取数 */
	public Field getOutputValue() {
		return outputValue;
	}

	public void setOutputValue(Field outputValue) {
		this.outputValue = outputValue;
	}

	public ExecuteContext getContext() {
		// Built on first access, so a subclass whose context depends on other fields must have
		// them set before the first call.
		if (context == null) {
			context = createContext();
		}
		return context;
	}

	public boolean isPrintable() {
		return printable;
	}

	public void setCanvasWidget(Boolean canvasWidget) {
		this.canvasWidget = canvasWidget;
	}

	/** 容器大小、可伸展到的高度记在运行上下文里 */
	public void setContainerWidth(int containerWidth) {
		getContext().setContainerWidth(containerWidth);
	}

	public void setContainerHeight(int containerHeight) {
		getContext().setContainerHeight(containerHeight);
	}

	public int getMaxHeightToAdjust() {
		return getContext().getMaxHeightToAdjust();
	}

	public void setMaxHeightToAdjust(int maxHeightToAdjust) {
		getContext().setMaxHeightToAdjust(maxHeightToAdjust);
	}
}
