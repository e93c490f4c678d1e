/*
 * Rebuilds painters from the elements Painter2Xml writes and resolves their style ids through a
 * map shared with the caller. putStyles should run on the Styles element before toPainter, so that
 * style ids found on painters can be resolved. toPainter creates a painter from the element name,
 * sets its bounds, layer, background and style, and then fills in canvas children or label text.
 * Tables rebuild their cells through toPainter as well. Element names it does not know yield null
 * and are skipped by their parent.
 */
package kd.bos.print.core.model.ui.io;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.dom4j.Attribute;
import org.dom4j.Element;

import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.StyleValues;
import kd.bos.print.core.model.ui.component.AbstractPainter;
import kd.bos.print.core.model.ui.component.Canvas;
import kd.bos.print.core.model.ui.component.IDecorate;
import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.ui.component.ImageCell;
import kd.bos.print.core.model.ui.component.LabelCell;
import kd.bos.print.core.model.ui.component.LineBorder;
import kd.bos.print.core.model.ui.component.LineCell;
import kd.bos.print.core.model.ui.component.MixVariantLabelCell;
import kd.bos.print.core.model.ui.component.Page;
import kd.bos.print.core.model.ui.component.StyleCell;
import kd.bos.print.core.model.ui.component.TableCell;

public class Xml2Painter {

	private Map styles;
	public Xml2Painter(Map styles)
	{
		this.styles = styles; 	
	}
	
	/**
	 * Splits at the first colon into name and type; it returns a LineBorder only when the name
	 * equals LineBorder.getName(), otherwise null, including when there is no colon.
	 */
	private IDecorate parseLineDecorate(String decorate)
	{
		LineBorder lineBorder = null;
		int index = decorate.indexOf(":");
		String name = null, type = null;
		if ( index >= 0 )
		{
			name = decorate.substring(0,index);
			type = decorate.substring(index+1);
		}		
		if ( LineBorder.getName().equals(name) )
		{
			lineBorder = new LineBorder();
			lineBorder.setType(Integer.parseInt(type));
		}		
		return lineBorder;
	}
	
	/**
	 * 读回Painter2Xml.stylesToXml写出的样式，按id放入样式表
	 */
	public void putStyles(Element stylesElement)
	{
		for ( Element e : stylesElement.elements(Painter2Xml.T_STYLE) )
		{
			Map<String, String> values = new HashMap<>();
			for ( Attribute attribute : e.attributes() )
				values.put(attribute.getName(), attribute.getValue());
			// Java evaluates the remove before toStyle, so the id is taken out and
			// StyleValues.toStyle sees only the style attributes.
			styles.put(values.remove(Painter2Xml.A_ID), StyleValues.toStyle(values));
		}
	}

	/**
	 * 读回Painter2Xml.toXml写出的绘制对象；不认识的元素返回null
	 */
	public IPainter toPainter(Element e) throws IOException
	{
		AbstractPainter painter = createPainter(e);
		if ( painter == null )
			return null;
		painter.setPainterBounds(getFloat(e, Painter2Xml.A_X), getFloat(e, Painter2Xml.A_Y),
				getFloat(e, Painter2Xml.A_WIDTH), getFloat(e, Painter2Xml.A_HEIGHT));
		// A missing layer defaults to "0", matching the writer leaving out layer 0.
		painter.setLayer(Integer.parseInt(e.attributeValue(Painter2Xml.A_LAYER, "0")));
		String background = e.attributeValue(Painter2Xml.A_BACKGROUND);
		if ( background != null )
			painter.setBackGround(StyleValues.toColor(background));
		// A missing style attribute looks up a null key, which gives no style from a map filled by
		// putStyles.
		painter.setStyle(getStyle(e.attributeValue(Painter2Xml.A_STYLE)));
		// Table content is cell and mergeblock elements, already read in createTable, so tables
		// are kept out of the generic child loop.
		if ( painter instanceof Canvas && !(painter instanceof TableCell) )
		{
			for ( Element child : e.elements() )
			{
				IPainter childPainter = toPainter(child);
				if ( childPainter != null )
					painter.addPainter(childPainter);
			}
		}
		else if ( painter instanceof LabelCell )
		{
			// Both a missing text and an empty text become null, matching the writer, which leaves
			// out null text.
			String text = e.getText();
			((LabelCell) painter).setText(text.isEmpty() ? null : text);
		}
		return painter;
	}

	private AbstractPainter createPainter(Element e) throws IOException
	{
		String name = e.getName();
		if ( Painter2Xml.T_PAGE.equals(name) )
			return new Page();
		if ( Painter2Xml.T_CANVAS.equals(name) )
			return new Canvas();
		if ( Painter2Xml.T_TABLE.equals(name) )
			return createTable(e);
		if ( Painter2Xml.T_StyleCell.equals(name) )
			return createStyleCell(e);
		if ( Painter2Xml.T_VARIANT_LABEL.equals(name) )
			return new MixVariantLabelCell();
		if ( Painter2Xml.T_LABEL.equals(name) )
			return new LabelCell();
		if ( Painter2Xml.T_LINE.equals(name) )
			return new LineCell(getFloat(e, Painter2Xml.A_X1), getFloat(e, Painter2Xml.A_Y1),
					getFloat(e, Painter2Xml.A_X2), getFloat(e, Painter2Xml.A_Y2));
		if ( Painter2Xml.T_IMAGE.equals(name) )
		{
			ImageCell image = new ImageCell();
			// The text is Base64 PNG; ImageIO.read returns null when no installed reader accepts
			// the bytes, and that null is then passed to setImage.
			if ( !e.getText().isEmpty() )
				image.setImage(ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(e.getText()))));
			return image;
		}
		return null;
	}

	private StyleCell createStyleCell(Element e)
	{
		StyleCell cell = new StyleCell();
		// borderspace and bordermode are required; a missing one makes Integer.parseInt throw
		// NumberFormatException.
		cell.setBorderSpace(Integer.parseInt(e.attributeValue(Painter2Xml.A_BORDERSPACE)));
		cell.setBorderMode(Integer.parseInt(e.attributeValue(Painter2Xml.A_BORDERMODE)));
		// The -1 limit keeps trailing empty fields, so ",7,," yields four entries that line up
		// with the slots written; a missing attribute yields one empty id.
		String[] ids = e.attributeValue(Painter2Xml.A_AROUNDSTYLE, "").split(",", -1);
		for ( int i = 0; i < ids.length; i++ )
			cell.getAroundStyles()[i] = getStyle(ids[i]);
		return cell;
	}

	private TableCell createTable(Element e) throws IOException
	{
		float[] rows = getFloats(e.attributeValue(Painter2Xml.A_ROWS));
		float[] columns = getFloats(e.attributeValue(Painter2Xml.A_COLUMNS));
		// The table size comes from the number of row heights and column widths, so those lists
		// decide how many cells it can hold.
		TableCell table = new TableCell(rows.length, columns.length);
		table.setRows(rows);
		table.setColumns(columns);
		table.setGrid(Boolean.parseBoolean(e.attributeValue(Painter2Xml.A_GRID)));
		for ( Element cell : e.elements(Painter2Xml.T_CELL) )
			table.setValue(getInt(cell, Painter2Xml.A_ROW), getInt(cell, Painter2Xml.A_COLUMN),
					(StyleCell) toPainter(cell.elements().get(0)));
		for ( Element block : e.elements(Painter2Xml.T_MERGEBLOCK) )
		{
			int row = getInt(block, Painter2Xml.A_ROW);
			int column = getInt(block, Painter2Xml.A_COLUMN);
			// Converts the stored span back to an end index: row 2 with rows 3 gives end row 4.
			table.addMerge(row, column, row + getInt(block, Painter2Xml.A_ROWS) - 1,
					column + getInt(block, Painter2Xml.A_COLUMNS) - 1);
		}
		return table;
	}

	private static float getFloat(Element e, String name)
	{
		return Float.parseFloat(e.attributeValue(name));
	}

	private static int getInt(Element e, String name)
	{
		return Integer.parseInt(e.attributeValue(name));
	}

	private static float[] getFloats(String text)
	{
		// An empty string would split into one empty field that Float.parseFloat rejects, so it is
		// mapped to a zero-length array.
		String[] texts = text.isEmpty() ? new String[0] : text.split(",");
		float[] values = new float[texts.length];
		for ( int i = 0; i < texts.length; i++ )
			values[i] = Float.parseFloat(texts[i]);
		return values;
	}

	/**
	 * Raw lookup in the shared style map, with no cast; null when no map was given.
	 */
	public Object getObject(String Id)
	{
		return styles != null ? styles.get(Id) : null;
		
	}
	
	private Style getStyle(String styleID)
	{
		return styles != null ? (Style)styles.get(styleID) : null;
	}
}
