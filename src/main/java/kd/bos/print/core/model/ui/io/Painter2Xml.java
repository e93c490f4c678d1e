/*
 * Turns a tree of painters (pages, canvases, tables, labels, style cells, lines and images) into
 * dom4j elements, and gathers every style they use into a shared map keyed by the style's UID.
 * toXml recurses through canvas children and table cells. Each time it meets a style, it records
 * the style and writes only the style's id on the element. Call stylesToXml only after all toXml
 * and headerFooterToXml calls, because it emits just the styles collected so far. Xml2Painter
 * reads this format back, so attribute names and value formats must stay matched with it.
 */
package kd.bos.print.core.model.ui.io;

import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import kd.bos.print.core.ctrl.kdf.headfootdesigner.HeadFootModel;
import kd.bos.print.core.ctrl.kdf.headfootdesigner.HeadFootRow;
import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.StyleValues;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.model.ui.component.AbstractPainter;
import kd.bos.print.core.model.ui.component.Canvas;
import kd.bos.print.core.model.ui.component.HeaderFooter;
import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.ui.component.ImageCell;
import kd.bos.print.core.model.ui.component.LabelCell;
import kd.bos.print.core.model.ui.component.LineCell;
import kd.bos.print.core.model.ui.component.MixVariantLabelCell;
import kd.bos.print.core.model.ui.component.Page;
import kd.bos.print.core.model.ui.component.StyleCell;
import kd.bos.print.core.model.ui.component.TableCell;

public class Painter2Xml {
	
	public static final String T_PAPER = "Paper";
	public static final String T_TABLE = "Table";
	public static final String T_CELL = "cell";
	public static final String T_MERGEBLOCK = "mergeblock";
	public static final String T_HEADER = "Header";
	public static final String T_FOOTER = "Footer";
	public static final String T_PAGE = "Page";
	public static final String T_CANVAS = "Canvas";
	public static final String T_LABEL = "Label";
	public static final String T_VARIANT_LABEL = "VariantLabel";
	public static final String T_StyleCell = "StyleCell";
	public static final String T_LINE = "Line";
	public static final String T_POINT = "Point";
	public static final String T_IMAGE = "ImageCell";
	public static final String T_STYLES = "Styles";
	public static final String T_STYLE = "Style";

	public static final String A_STYLES = "styles";
	public static final String A_STYLE = "style";
	public static final String A_X = "x";
	public static final String A_Y = "y";
	public static final String A_WIDTH = "width";
	public static final String A_HEIGHT = "height";
	public static final String A_LAYER = "layer";
	public static final String A_ALIGN = "horiAlign";
	public static final String A_ID = "id";
	public static final String A_BACKGROUND = "background";
	public static final String A_FORCEGROUND = "color";
	public static final String A_BLACKWHITE = "isBlackWhite";
	public static final String A_BORDERSPACE = "borderspace";
	public static final String A_BORDERMODE = "bordermode";
	public static final String A_AROUNDSTYLE = "aroundstyle";
	public static final String A_DECORATE = "decorate";
	public static final String A_EXTEND = "extend";
	public static final String A_SCALE = "scale";
	
	public static final String A_X1 = "x1";
	public static final String A_Y1 = "y1";
	public static final String A_X2 = "x2";
	public static final String A_Y2 = "y2";
	
	public static final String A_GRID = "grid";
	public static final String A_ROWS = "rows";
	public static final String A_COLUMNS = "columns";
	public static final String A_ROW = "row";
	public static final String A_COLUMN = "column";
	

	/**
	 * Style UID text to Style; shared with the caller through the constructor and getStyles, and
	 * filled as a side effect of writing painters.
	 */
	private Map styles;
	/**
	 * Every style id recorded, each followed by a comma, in the order met; a style used twice
	 * appears twice.
	 */
	private StringBuilder pageStyleIds = new StringBuilder();

	

	
	public Painter2Xml()
	{
		this(new HashMap());
		
	}
	public Painter2Xml(Map styles)
	{	
		this.styles = styles;
		
	}

	
	/**
	 * Keyed by UID text, so a style used by many painters is stored once, and a later style with
	 * the same UID replaces the earlier one.
	 */
	private void addStyle(Style style)
	{
		String id = String.valueOf(style.getUID());
		styles.put(id, style);
		if ( pageStyleIds != null )
		{
			pageStyleIds.append(id);
			pageStyleIds.append(",");
		}
		
	}
	

	public Map getStyles() {	
		return styles;
	}

	/**
	 * 绘制对象转为xml元素：边界、图层、背景色、样式id及各类对象自己的内容；
	 * 页、画布、表格、文本、变量文本、样式格、线、图片之外的对象不保存，返回null
	 */
	public Element toXml(IPainter painter) throws IOException
	{
		String name = getName(painter);
		if ( name == null )
			return null;
		AbstractPainter abstractPainter = (AbstractPainter) painter;
		Element e = DocumentHelper.createElement(name);
		e.addAttribute(A_X, Float2String(painter.getX()));
		e.addAttribute(A_Y, Float2String(painter.getY()));
		e.addAttribute(A_WIDTH, Float2String(painter.getWidth()));
		e.addAttribute(A_HEIGHT, Float2String(painter.getHeight()));
		// Layer 0 is left out; Xml2Painter reads a missing layer as 0.
		if ( abstractPainter.getLayer() != 0 )
			e.addAttribute(A_LAYER, String.valueOf(abstractPainter.getLayer()));
		if ( painter.getBackGround() != null )
			e.addAttribute(A_BACKGROUND, StyleValues.toText(painter.getBackGround()));
		// A null id from getStyleId adds no attribute, since dom4j drops an attribute given a null
		// value; the reader then finds no style.
		e.addAttribute(A_STYLE, getStyleId(painter.getStyle()));
		if ( painter instanceof TableCell )
			addTable(e, (TableCell) painter);
		else if ( painter instanceof Canvas )
		{
			// Children that have no element name return null and are skipped, so unsupported
			// painters inside a canvas vanish from the output.
			for ( IPainter child : ((Canvas) painter).getAllPainter() )
			{
				Element childElement = toXml(child);
				if ( childElement != null )
					e.add(childElement);
			}
		}
		else if ( painter instanceof LabelCell )
			addLabel(e, (LabelCell) painter);
		else if ( painter instanceof LineCell )
		{
			LineCell line = (LineCell) painter;
			e.addAttribute(A_X1, Float2String(line.getX1()));
			e.addAttribute(A_Y1, Float2String(line.getY1()));
			e.addAttribute(A_X2, Float2String(line.getX2()));
			e.addAttribute(A_Y2, Float2String(line.getY2()));
		}
		else
		{
			// PNG bytes go out as Base64 text; with no PNG the element has no text, and
			// Xml2Painter treats empty text as no image.
			byte[] png = ((ImageCell) painter).getPng();
			if ( png != null )
				e.setText(Base64.getEncoder().encodeToString(png));
		}
		return e;
	}

	/**
	 * 页眉或页脚（元素名T_HEADER或T_FOOTER）：页眉页脚模型的各行写为变量文本，其它画布写其中的对象
	 */
	public Element headerFooterToXml(Canvas headerFooter, String name) throws IOException
	{
		// A canvas always gets the Canvas name from getName, so toXml does not return null here
		// before the rename.
		Element e = toXml(headerFooter);
		e.setName(name);
		HeadFootModel model = headerFooter instanceof HeaderFooter ? ((HeaderFooter) headerFooter).getModel() : null;
		if ( model != null )
		{
			// clearContent drops the child elements written by toXml but keeps the attributes, so
			// the bounds and style stay while the rows replace the content.
			e.clearContent();
			for ( ListIterator rows = model.getRows(); rows.hasNext(); )
			{
				HeadFootRow row = (HeadFootRow) rows.next();
				Element label = e.addElement(T_VARIANT_LABEL);
				label.setText(row.getText());
				if ( row.getSA() != null )
					label.addAttribute(A_STYLE, getStyleId(Styles.getStyle(row.getSA())));
			}
		}
		return e;
	}

	/**
	 * 已写出的对象用到的样式，每个一个T_STYLE元素：id及样式的各属性
	 */
	public Element stylesToXml()
	{
		Element e = DocumentHelper.createElement(T_STYLES);
		// The order of the Style elements follows the map's iteration order, which for the default
		// HashMap is not the order of use.
		for ( Object entry : styles.entrySet() )
		{
			Element style = e.addElement(T_STYLE);
			style.addAttribute(A_ID, (String) ((Map.Entry) entry).getKey());
			StyleValues.toValues((Style) ((Map.Entry) entry).getValue()).forEach(style::addAttribute);
		}
		return e;
	}

	/**
	 * The first matching test wins, so a painter that passes several tests gets the earliest name;
	 * reordering these changes the element names and breaks reading back.
	 */
	private static String getName(IPainter painter)
	{
		if ( painter instanceof Page )
			return T_PAGE;
		if ( painter instanceof TableCell )
			return T_TABLE;
		if ( painter instanceof Canvas )
			return T_CANVAS;
		if ( painter instanceof StyleCell )
			return T_StyleCell;
		if ( painter instanceof MixVariantLabelCell )
			return T_VARIANT_LABEL;
		if ( painter instanceof LabelCell )
			return T_LABEL;
		if ( painter instanceof LineCell )
			return T_LINE;
		if ( painter instanceof ImageCell )
			return T_IMAGE;
		return null;
	}

	private void addLabel(Element e, LabelCell label)
	{
		if ( label.getText() != null )
			e.setText(label.getText());
		if ( label instanceof StyleCell )
		{
			StyleCell cell = (StyleCell) label;
			e.addAttribute(A_BORDERSPACE, String.valueOf(cell.getBorderSpace()));
			e.addAttribute(A_BORDERMODE, String.valueOf(cell.getBorderMode()));
			// A null around style becomes an empty slot so positions are kept: three slots with
			// only the second set to id 7 give ",7,".
			String[] ids = new String[cell.getAroundStyles().length];
			for ( int i = 0; i < ids.length; i++ )
			{
				String id = getStyleId(cell.getAroundStyles()[i]);
				ids[i] = id == null ? "" : id;
			}
			// The attribute is written only if at least one slot has an id; if every slot is
			// empty, it is omitted.
			if ( !String.join("", ids).isEmpty() )
				e.addAttribute(A_AROUNDSTYLE, String.join(",", ids));
		}
	}

	/** 表格：行高、列宽、是否画格线，各单元格（T_CELL，含其样式格）及合并块（起始行列和所跨行列数） */
	private void addTable(Element e, TableCell table) throws IOException
	{
		e.addAttribute(A_ROWS, Floats2String(table.getRows()));
		e.addAttribute(A_COLUMNS, Floats2String(table.getColumns()));
		e.addAttribute(A_GRID, String.valueOf(table.isGrid()));
		// Only non-null cells are written, each wrapped in a cell element carrying its row and
		// column, with the StyleCell element inside.
		for ( int row = 0; row < table.getRowCount(); row++ )
		{
			for ( int column = 0; column < table.getcolumnCount(); column++ )
			{
				StyleCell cell = table.getCell(row, column);
				if ( cell != null )
				{
					Element cellElement = e.addElement(T_CELL);
					cellElement.addAttribute(A_ROW, String.valueOf(row));
					cellElement.addAttribute(A_COLUMN, String.valueOf(column));
					cellElement.add(toXml(cell));
				}
			}
		}
		Iterator merges = table.getMerges().iterator();
		while ( merges.hasNext() )
		{
			TableCell.MergeBlock block = (TableCell.MergeBlock) merges.next();
			Element blockElement = e.addElement(T_MERGEBLOCK);
			blockElement.addAttribute(A_ROW, String.valueOf(block.getRow()));
			blockElement.addAttribute(A_COLUMN, String.valueOf(block.getCol()));
			// Spans are stored instead of end indexes: a block over rows 2 to 4 gives rows="3";
			// the reader turns the span back into row 4.
			blockElement.addAttribute(A_ROWS, String.valueOf(block.getRow2() - block.getRow() + 1));
			blockElement.addAttribute(A_COLUMNS, String.valueOf(block.getCol2() - block.getCol() + 1));
		}
	}

	/** 记下样式，返回其id；没有样式时为null */
	private String getStyleId(Style style)
	{
		// Records the style in the map and in the id list on every call, even when it is already
		// known.
		if ( style == null )
			return null;
		addStyle(style);
		return String.valueOf(style.getUID());
	}

	/**
	 * Joins values with commas and no spaces: {20, 15.5} gives "20,15.5"; an empty array gives "",
	 * which the reader turns back into an empty array.
	 */
	private String Floats2String(float[] values)
	{
		String[] texts = new String[values.length];
		for ( int i = 0; i < values.length; i++ )
			texts[i] = Float2String(values[i]);
		return String.join(",", texts);
	}
	
	/**
	 * Removes a trailing ".0" so whole numbers look like integers: 3.0 becomes "3" and -0.0
	 * becomes "-0", while 2.5 and exponent forms such as "1.0E10" stay as they are.
	 */
	private String Float2String(float value)
	{
		String str = Float.toString(value);
		int length = str.length();
		if ( str.endsWith(".0") && length > 2 )
		{
			str = str.substring(0,length-2);			
		}
		return str;
		
	}
}
