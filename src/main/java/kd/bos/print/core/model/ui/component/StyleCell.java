/*
 * Holds one table cell's text, together with its border and layout settings. The cell is drawn
 * through StyleCellView. Styles of the eight neighbouring cells are kept in a fixed array whose
 * slots follow the order of StylesDir, and both lookup methods find a slot by comparing direction
 * indexes. The border mode is an index into borderModes, which getBorderInfo uses to choose the
 * border to draw. Custom renderers are collected in a list that is created on first add.
 */
package kd.bos.print.core.model.ui.component;

import java.awt.Graphics;
import java.awt.Shape;
import java.util.ArrayList;

import kd.bos.print.core.ctrl.kdf.util.render.BorderRender;
import kd.bos.print.core.ctrl.kdf.util.render.IBorderHolder;
import kd.bos.print.core.ctrl.kdf.util.render.splitrectangle.AbstractTableSplitRectInfo;
import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.model.ui.view.StyleCellView;

public class StyleCell extends LabelCell implements IBorderHolder{

	/**
	 * Slot i holds the neighbour style for direction StylesDir[i]; all slots start null.
	 */
	private Style[] aroundStyles = new Style[8];

	private AbstractTableSplitRectInfo splitInfo;
	
	public static final int BORDER_SPACE_DEFUALT = 1;
	
	private int borderSpace = BORDER_SPACE_DEFUALT;
	
	private int textSpace = 0;
	
	/**
	 * Defines the slot order for aroundStyles, going around the cell starting from the west.
	 */
	public static final Styles.Dir[] StylesDir = new Styles.Dir[]{
			Styles.Dir.WEST,
			Styles.Dir.WESTNORTH,
			Styles.Dir.NORTH,
			Styles.Dir.EASTNORTH,
			Styles.Dir.EAST,
			Styles.Dir.EASTSOUTH,
			Styles.Dir.SOUTH,
			Styles.Dir.WESTSOUTH};
	
	
	public static final BorderRender.BorderInfo TOP_LEFT = new BorderRender.BorderInfo(0, 0, 51);
	public static final BorderRender.BorderInfo TOP_LEFT_RIGHT = new BorderRender.BorderInfo(0, 0, 55);
	public static final BorderRender.BorderInfo TOP_LEFT_BOTTOM = new BorderRender.BorderInfo(0,0, 59);
	public static final BorderRender.BorderInfo TOP_LEFT_BOTTOM_RIGHT = new BorderRender.BorderInfo(0, 0, 63);
	
	
	public static final BorderRender.BorderInfo BOTTOM_RIGHT = new BorderRender.BorderInfo(0, 0, 12);
	
	/**
	 * Indexed by borderMode; the order matches the BORDER_MODE_* constants 0 to 4.
	 */
	protected static final BorderRender.BorderInfo[] borderModes = new BorderRender.BorderInfo[]{
			TOP_LEFT,
			TOP_LEFT_RIGHT,
			TOP_LEFT_BOTTOM,
			TOP_LEFT_BOTTOM_RIGHT,
			BOTTOM_RIGHT};
	
	public static final int BORDER_MODE_TOPLEFT = 0;
	public static final int BORDER_MODE_TOPLEFTRIGHT = 1;
	public static final int BORDER_MODE_TOPLEFTBOTTOM = 2;
	public static final int BORDER_MODE_TOPLEFTRIGHTBOTTOM = 3;
	public static final int BORDER_MODE_BOTTOMRIGHT = 4;
	
	private int borderMode = BORDER_MODE_TOPLEFT;
	
	/**
	 * Only this constructor applies the default style; the text constructor leaves the style
	 * unset.
	 */
	public StyleCell() {
		
		setStyle(Styles.getDefaultStyle());
	}

	/**
	 * Sets the text without calling setStyle.
	 */
	public StyleCell(String text) {
		setText(text);
	}

	public void updateView(){
		setPainterView(StyleCellView.createPainterView());
	}
	
	public String getDisplayText(PainterInfo info){
		return getText();
	}
	
	
	/**
	 * setBorderMode does not check its range, so a mode outside 0 to 4 makes this call throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public BorderRender.BorderInfo getBorderInfo() {
		return borderModes[borderMode];
	}
	
	public int getBorderMode(){
		return this.borderMode;
	}

	public void setBorderMode(int mode){
		this.borderMode = mode;
	}

	/**
	 * Always returns null, whatever row and column are given.
	 */
	public Style getCellStyle(int row, int col){
		return null;
	}

	public Style[] getAroundStyles() {
		return aroundStyles;
	}

	/**
	 * Returns null when dir matches none of the eight directions, or when that slot was never set.
	 */
	public Style getVirtualCellStyle(int row, int col, Styles.Dir dir){
		for(int i = 0; i< StylesDir.length; i++){
			if(dir.getIndex() == StylesDir[i].getIndex()){
				return aroundStyles[i];
			}
		}
		return null;
	}

	/**
	 * A direction not listed in StylesDir is silently ignored. Otherwise the loop stops at the
	 * first match.
	 */
	public void setAroundStyles(Styles.Dir dir, Style virtualCellStyle){
		for(int i = 0; i< StylesDir.length; i++){
			if(dir.getIndex() == StylesDir[i].getIndex()){ 
				aroundStyles[i] = virtualCellStyle;
				break;
			}

		}
	}
	
	public void setBorderSpace(int borderSpace){
		this.borderSpace = borderSpace;
	}
	
	public int getBorderSpace(){
		return this.borderSpace;
	}

	public void setDiagonalInfo(AbstractTableSplitRectInfo diagonalHeader) {
		this.splitInfo = diagonalHeader;
	}

	public AbstractTableSplitRectInfo getDiagonalInfo(){
		return splitInfo;
	}

	public int getTextSpace() {
		return this.textSpace;
	}
	
	public void setTextSpace(int textSpace){
		this.textSpace = textSpace;
	}

	/**
	 * Created on the first addCustomRender; until then getCustomRenders returns null instead of an
	 * empty list.
	 */
	private ArrayList _customRender;
	
	public void addCustomRender(AbstractCustomRenderWrapper customRender){
		if(_customRender == null)
			_customRender = new ArrayList();
		
		_customRender.add(customRender);
	}
	
	public ArrayList getCustomRenders(){
		return _customRender;
	}

	/**
	 * Base for custom cell drawing. draw does nothing unless a subclass overrides it, and _model
	 * holds whatever setRenderModel last stored for that subclass to use.
	 */
	public static abstract class AbstractCustomRenderWrapper{
		
		protected Object _model;
		
		public void setRenderModel(Object model){
			this._model = model;
		}
		
		public void draw(Graphics graphics, Shape clip, Object object, Style style){
			
		}
	}
}
