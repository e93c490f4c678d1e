/*
 * Base for converting a template control into a print widget. importing creates the widget and
 * copies the id and lom rectangle. For Control designs it also copies the print-at-page setting
 * and builds a style from the font, colour, alignment and border settings. Finally, the subclass
 * copies its own properties. R1PrintD2WImporter sets the importer before calling importing.
 */
package kd.bos.print.core.execute.importer;

import java.awt.Color;
import java.awt.Rectangle;

import kd.bos.print.api.metedata.control.Control;
import kd.bos.print.core.ctrl.kdf.util.style.LineStyle;
import kd.bos.print.core.ctrl.kdf.util.style.StyleAttributes;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.model.designer.common.IReportObject;
import kd.bos.print.core.model.widget.AbstractPrintWidget;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.PrintAtPage;

import org.apache.commons.lang3.StringUtils;

/**
 * 设计控件转为打印控件：公共的标识、位置、样式、打印页，再由子类转各自的属性
 */
public abstract class AR1PNode_D2W {
	private R1PrintD2WImporter importer;

	public void setImporter(R1PrintD2WImporter importer) {
		this.importer = importer;
	}

	protected R1PrintD2WImporter getImporter() {
		return importer;
	}

	public IPrintWidget importing(IReportObject design) {
		IPrintWidget widget = createWidget(design);
		// createWidget must return an AbstractPrintWidget, or this cast fails.
		importCommon(design, (AbstractPrintWidget) widget);
		importSpecial(design, widget);
		return widget;
	}

	protected abstract IPrintWidget createWidget(IReportObject node);

	protected abstract void importSpecial(IReportObject design, IPrintWidget widget);

	private void importCommon(IReportObject design, AbstractPrintWidget widget) {
		widget.setId(design.getId());
		widget.setRectangle(new Rectangle(design.getXLom(), design.getYLom(), design.getWidthLom(), design.getHeightLom()));
		if (design instanceof Control) {
			Control control = (Control) design;
			widget.setPrintAtPage(PrintAtPage.valueOf(control.getPrintAtPage()));
			widget.setStyle(Styles.getStyle(toStyle(control)));
		}
	}

	private static StyleAttributes toStyle(Control control) {
		// Starts from the default attributes, so an empty font name, a non-positive font size, or
		// empty colour and alignment strings keep the defaults.
		StyleAttributes sa = Styles.getDefaultSA();
		if (StringUtils.isNotEmpty(control.getFontName())) {
			sa.setFontName(control.getFontName());
		}
		if (control.getFontSize() > 0) {
			sa.setFontSize(control.getFontSize());
		}
		// The boolean flags are always copied, so false overrides any default.
		sa.setBold(control.isBold());
		sa.setItalic(control.isItalic());
		sa.setUnderline(control.isUnderline());
		sa.setStrikeThrough(control.isStrikeThrough());
		sa.setWrapText(control.isWrapText());
		if (StringUtils.isNotEmpty(control.getForeColor())) {
			// Colour strings go through Color.decode, which accepts forms like "#FF0000" or
			// "0xFF0000" and throws NumberFormatException for anything else.
			sa.setFontColor(Color.decode(control.getForeColor()));
		}
		if (StringUtils.isNotEmpty(control.getBackColor())) {
			sa.setBackground(Color.decode(control.getBackColor()));
		}
		if (StringUtils.isNotEmpty(control.getHorizontalAlign())) {
			// Alignment names are upper-cased before lookup, so "left" and "LEFT" resolve to the
			// same constant.
			sa.setHorizontalAlign(Styles.HorizontalAlignment.valueOf(control.getHorizontalAlign().toUpperCase()));
		}
		if (StringUtils.isNotEmpty(control.getVerticalAlign())) {
			sa.setVerticalAlign(Styles.VerticalAlignment.valueOf(control.getVerticalAlign().toUpperCase()));
		}
		// The border flag sets a single line on every position; without it, the default borders
		// stay.
		if (control.isBorder()) {
			for (Styles.Position position : Styles.Position.values()) {
				sa.setBorderLineStyle(position, LineStyle.SINGLE_LINE);
			}
		}
		return sa;
	}
}
