/*
 * Lays text out line by line inside a fixed width, using AWT font metrics, and either measures it
 * (no Graphics) or draws it. The `draw` method runs a measuring pass first, then uses the measured
 * height to set the vertical offset and draws again. `adjustHeight` measures inside the content
 * area and adds the vertical padding and border widths back on. `drawing` moves a cursor across
 * the characters, asks `PunctuationMuster` where each overflowing line may break, and hands each
 * finished line to `drawLineText` for horizontal alignment. A `Result` reports the height used,
 * where the text was cut and whether even one line failed to fit.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.common;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.text.AttributedString;

import kd.bos.print.core.ctrl.kdf.util.style.Rect;
import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.ctrl.reportone.r1.common.designercore.util.Util;
import kd.bos.print.core.ctrl.swing.KDFont;
import kd.bos.print.core.model.ui.view.StyleRender;

public class AdjustHeightRenderer {
	public static void draw(Graphics graphics, Rectangle rect, String text, Style style) {
		// This first pass has a null Graphics, a minimum height of 0 and no offset. So it only
		// returns the natural text height, capped at rect.height.
		Result result = drawing(null,text, style, 0,rect.height, rect.width, 0);//绘制时设置主要是处理垂直居中和底部对齐时会产生间距
		int offsetY;
		if(style.getVerticalAlign()== Styles.VerticalAlignment.TOP)offsetY=0;
		else if(style.getVerticalAlign()== Styles.VerticalAlignment.MIDDLE){
			// For example, with rect.height 100 and a used height of 40, the lines start 30 pixels
			// down.
			offsetY=(rect.height-result.getUsedHeight())/2;
		}else {
			// Every alignment other than TOP and MIDDLE is treated as bottom; in the same example
			// the offset is 60.
			offsetY=rect.height-result.getUsedHeight();
		}
		// The maximum height is raised by offsetY because offsetY also pushes the first baseline
		// down. Without this, the overflow checks in `drawing` would cut off lines that really
		// fit.
		drawing(graphics,text, style, 0, rect.height+offsetY, rect.width,  offsetY);
	}
	
	public static Result adjustHeight(String text, Style style, int minH, int maxH, int width) {
		// Width and minimum height are replaced by the content-area sizes that `StyleRender` gives
		// for this style. A second call does the same for maxH, so measuring happens inside the
		// content area.
		Rectangle rect = StyleRender.getContentBounds(width, minH, style);
		width = rect.width;
		minH = rect.height;
		rect = StyleRender.getContentBounds(width, maxH, style);
		maxH = rect.height;
		Result result = drawing(null,text, style, minH, maxH, width, 0);
		Rect padding = style.getPadding();
		int top = padding.getTop();
		int bottom = padding.getBottom();
		if (style != null) {
			top = top + style.getBorderLineStyle(Styles.Position.TOP).getWidth();
			bottom = bottom + style.getBorderLineStyle(Styles.Position.BOTTOM).getWidth();
		}
		// Padding and border widths are added back so usedHeight is an outer height. For example,
		// content 40 with padding 2+2 and borders 1+1 gives 46.
		result.usedHeight += (top + bottom);
		return result;
	}
	
	/**
	 * cursorX adds each character's width plus the word spacing, and cursorY advances by font
	 * height + 1 + line spacing for each new line. The used height is the last baseline plus the
	 * descent, clamped to the range minH..maxH.
	 */
	private static Result drawing(Graphics graphics, String text, Style style, int minH, int maxH, int width, int offsetY) {
		// With no usable width nothing is laid out: the height is minH, the cut position is 0 and
		// the field is marked as thrown away.
		if(width<=0)return Result.create(minH, 0, 0, true);
		Font font = createFont(style, style.getKDFont().getSize2D());
		// Falls back to the style's own font when the loaded font is null.
		if(font==null)font = style.getFont();
		FontMetrics fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
		// The casts drop any fractional part before `pound2Pixel` converts the spacing to pixels.
		int lineSpacing = Util.pound2Pixel((int) style.getLinespacing());
		int wordSpacing = Util.pound2Pixel((int) style.getWordspacing());
		Graphics g = null;
		if (graphics != null) {
			// The child Graphics is translated by the left and top padding and clipped to width ×
			// maxH, so all later coordinates are relative to the content area.
			g = graphics.create(style.getPadding().getLeft(), style.getPadding().getTop(), width, maxH);
			g.setColor(style.getFontColor());
			Font font2 = createFont(style, style.getKDFont().getSize2D());
			g.setFont(font2);
		}
		int cursorX = 0;
		// The first baseline sits one ascent below the top, shifted by the alignment offset.
		int cursorY = fontMetrics.getAscent()+offsetY;
		int length = text.length();
		int lineFirstCharIndex = 0;
		boolean forceEnter = false;// 是否需要强制换行
		boolean isOnlyOneLine = true;// 是否只有一行文本,用于边际值的判断
		for (int i = 0; i < length; i++) {// 循环获取每个字符
			char aChar = text.charAt(i);// 一个字符
			int tempCursorX = 0;
			int nextRowStart = i;
			int charWidth = fontMetrics.charWidth(aChar);
			int moveIndex =0;
			// A newline is given a position past the width so it always triggers a break. Other
			// zero-width characters leave the cursor where it is.
			if (charWidth == 0) {// 零宽字符
				if (aChar == 10) {// 换行符
					tempCursorX = width + 1;// 一个大于width的值,这样在换行时,很明显能直接执行换行操作
					forceEnter = true;// 需要强制换行
				} else {
					tempCursorX = cursorX;// 相当于该字符的位置没有变化,不需要累加
				}

				nextRowStart++;
			} else {
				tempCursorX = cursorX + charWidth;// 获取该字符将到达的X位置
			}
			if (tempCursorX > width) {// 说明需要换行了
				if (forceEnter) {// 需要强制换行,即遇到换行符时
					// The line ends just before the newline. The next line begins at the newline
					// itself, which takes no width.
					drawLineText(g,text.substring(lineFirstCharIndex, i), cursorY, style, width, true);// 强制换行时,需要处理对齐过程
					forceEnter = false;// 初始化该变量,必须的
					lineFirstCharIndex = i;// 光标定位到字符串的下一个位置
				} else {
					// `PunctuationMuster` may move the break back or forward. The loop resumes
					// from the returned index, so characters can be revisited or skipped over.
					moveIndex = PunctuationMuster.cutIndex(i, lineFirstCharIndex, text,fontMetrics, wordSpacing,
							width);
					i = moveIndex;
					// The chosen line is measured again without word spacing. If it is still wider
					// than the width, it is shortened by one character.
					int wordTotalWidth=0;
					for(int j=0;j<text.substring(lineFirstCharIndex, i).length();j++){
						int aWordWidth = fontMetrics.charWidth(text.substring(lineFirstCharIndex, i).charAt(j));
						if(aWordWidth!=0){
							wordTotalWidth = wordTotalWidth + aWordWidth;
						}
					}
					// 处理标点符号造成的字符个数少于标准个数的情况
					int cutIndexBySurpass = 0;// 与标准多切了一个
					if (wordTotalWidth> width)
						cutIndexBySurpass++;
					if (cutIndexBySurpass > 0) {
						drawLineText(g,text.substring(lineFirstCharIndex, i - cutIndexBySurpass), cursorY, style, width, false);
						lineFirstCharIndex = i - cutIndexBySurpass;
					} else {
						drawLineText(g,text.substring(lineFirstCharIndex, i), cursorY, style, width, false);
						lineFirstCharIndex = i;
					}
				}
				
				nextRowStart = i;
				//行高控制重复行现象
				if (cursorY + fontMetrics.getHeight() + fontMetrics.getDescent() + lineSpacing > maxH){
					if (g != null)
						g.dispose();
					// If even the first line's descent overflows, the cut position is 0 and the
					// field is thrown away, so the whole text counts as cut off.
					if (isOnlyOneLine && cursorY+fontMetrics.getDescent() > maxH){
						return Result.create(maxH, 0, length, true);
					}else{
						return Result.create(maxH, nextRowStart, length, false);
					}
				}

				// Line spacing is skipped when the break falls on the last character.
				if (i != length - 1)
					cursorY += lineSpacing;// 加上下行间距
				cursorX = 0;
				// The character at i opens the new line, so its width becomes the starting cursor
				// once word spacing is added below.
				tempCursorX = charWidth;// 新的一行,刚起始时的X位置

				cursorY += fontMetrics.getHeight() + 1;// 下个字符的基线位置
				isOnlyOneLine = false;// 说明至少已经有两行
			}
			// The last character flushes whatever remains as the final line.
			if (i == length - 1) {// 最后一个字符
				drawLineText(g,text.substring(lineFirstCharIndex, length), cursorY, style, width, true);// 绘制文字
			}
			// Zero-width characters do not pick up word spacing.
			if (charWidth > 0)
				cursorX = tempCursorX + wordSpacing;
		}
		if (g != null)
			g.dispose();
		cursorY += fontMetrics.getDescent();
		// A single line that overflows is reported as thrown away with cut position 0, not
		// clamped.
		if (cursorY > maxH) {// 把Descent信息加上
			cursorY = maxH;// 不允许超出
			if (isOnlyOneLine)// 当只有一行文本时,返回总高的 值,以达到主界面能固定域高的目的
				return Result.create(maxH, 0, length, true);
		}
		// Here all the text fit: the cut position equals the length, so nothing is cut off. For
		// empty text the loop never runs and the height is ascent + descent, or minH if that is
		// larger.
		return Result.create( cursorY < minH ? minH : cursorY, length, length, false);// 最后的Descent高度也必须加上
	}
	
	/**
	 * Bold and italic are added as AWT style bits (both together give BOLD|ITALIC), and the font
	 * is loaded through `KDFont` at the given size.
	 */
	private static Font createFont(Style style, float fontSize) {
		// 比较原来的实现处理加粗和斜体同时出现时的情况
		int boldAndItalic = 0;
		boldAndItalic += style.isBold() ? Font.BOLD : 0;
		boldAndItalic += style.isItalic() ? Font.ITALIC : 0;
		return KDFont.loadFontFromJAR(style.getFontName(), boldAndItalic, fontSize);
	}
	
	/**
	 * Does nothing during a measuring pass, when g is null. Otherwise it positions and draws the
	 * characters of one line one at a time.
	 */
	private static void drawLineText(Graphics g,String drawText,int curserY,Style style,int width,boolean isLastLine) {
		if(g!=null){
		Font font = g.getFont();
		FontMetrics fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
		int wordSpace = Util.pound2Pixel((int)style.getWordspacing());
		int curserX = 0;
		int[]wordsSpace =new int[] {wordSpace,0};
		int widthTotal=0;
		int charNumber=0;
		//计算当前文本字符总长度
		for(int i=0;i<drawText.length();i++){
			int aWordWidth = fontMetrics.charWidth(drawText.charAt(i));
			if(aWordWidth==0){
			}else{
				charNumber++;
				widthTotal = widthTotal + aWordWidth;
			}
		}
		
		if(style.getHorizontalAlign() == Styles.HorizontalAlignment.CENTER){
			// For example, width 100, glyph total 60, 5 visible characters and word space 2 give
			// (100-60-8)/2 = 16.
			curserX=(width-widthTotal-(charNumber - 1)*wordSpace)/2;
		}else if(style.getHorizontalAlign() == Styles.HorizontalAlignment.RIGHT){
			curserX=width-widthTotal-(charNumber - 1)*wordSpace;
		}
		// Left alignment, and any line too wide to centre or right-align, starts at x = 1.
		if(style.getHorizontalAlign() == Styles.HorizontalAlignment.LEFT||curserX<0){
			curserX = 1;
		}
		for(int i=0;i<drawText.length();i++){
		    char nowChar=drawText.charAt(i);
			if(style.isUnderline()){
				// Underlining is applied per character through a TextAttribute on a one-character
				// AttributedString.
				AttributedString attributedString = new AttributedString(String.valueOf(nowChar));
				attributedString.addAttribute(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
				g.drawString(attributedString.getIterator(), curserX, curserY);
			}else{
				g.drawString(String.valueOf(nowChar), curserX, curserY);
			}
			if(fontMetrics.charWidth(nowChar)==0){
			}else{
				// wordsSpace[1] is the number of leading gaps that get one extra pixel. Here it is
				// 0, so every gap is exactly wordSpace.
				if(i <= wordsSpace[1] - 1) curserX++; 
				curserX = curserX + fontMetrics.charWidth(nowChar) + wordsSpace[0];
			}
		}
	  }	
	}
	
	/**
	 * Outcome of one layout pass. usedHeight is changed afterwards by `adjustHeight` to include
	 * padding and borders.
	 */
	public static class Result {
		private int usedHeight;
		private int cutPosition;
		private boolean isCutOff;
		/* 文本框架内无法容纳一行文字时 */
		private boolean isThrowAwayField;

		public static Result create(int usedH, int cutPos, int textLength, boolean isThrowAwayField) {
			Result result = new Result();
			result.usedHeight = usedH;
			result.cutPosition = cutPos;
			// The text is marked cut off whenever the cut position is not the full length. For
			// example, a thrown-away result with cut position 0 on non-empty text is cut off.
			result.isCutOff = cutPos != textLength;
			result.isThrowAwayField = isThrowAwayField;
			return result;
		}

		public int getUsedHeight() {
			return usedHeight;
		}

		public boolean isTextCutOff() {
			return isCutOff;
		}

		public int getCutPosition() {
			return cutPosition;
		}

		public boolean isThrowAway() {
			return isThrowAwayField;
		}
	}
	
}
