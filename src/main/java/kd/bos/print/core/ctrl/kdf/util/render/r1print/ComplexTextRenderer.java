/*
 * Draws cell text that must both wrap and shrink to fit its clip, by lowering the font size until
 * the wrapped text fits; any other style is passed to NoteTextRender. draw first gets a rough size
 * from thickAdjust's width and area estimates. thinAdjust then repeats a trial layout with
 * CalculateExtend, which shrinks or grows the size in the shared DrawingInfo until it settles.
 * drawing replays the same layout with DrawingExtend so that the characters really drawn break at
 * the same places. Both passes run one traversal, throughStringAtRect, whose callbacks decide
 * whether to measure or paint.
 */
package kd.bos.print.core.ctrl.kdf.util.render.r1print;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.font.LineMetrics;
import java.awt.geom.Line2D;
import java.util.HashMap;
import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ctrl.common.util.StringUtil;
import kd.bos.print.core.ctrl.kdf.util.render.NoteTextRender;
import kd.bos.print.core.ctrl.kdf.util.render.layout.StandardUnderline;
import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.ctrl.swing.KDFont;
import kd.bos.print.core.execute.render.common.linewrap.param.LineWrapParam;
import kd.bos.print.core.execute.render.common.linewrap.param.LineWrapRule;
import kd.bos.print.core.execute.render.common.linewrap.process.ShrinkWrapProcess;
import kd.bos.print.core.model.ui.view.StyleRender;

/**
 * 收缩（Shrink）内容以便适应单元格的，由本渲染器来处理，其余交给NoteTextRender
 */
public class ComplexTextRenderer {

	private static final Log log = LogFactory.getLog(ComplexTextRenderer.class);

	/**
	 * Renderer for styles that do not shrink; when the no-arg constructor is used it stays null
	 * until getNoteTextRender first needs it.
	 */
	private NoteTextRender _noteTextRender;

	public ComplexTextRenderer() {

	}

	public ComplexTextRenderer(NoteTextRender _noteTextRender) {
		this._noteTextRender = _noteTextRender;
	}

	/**
	 * Falls back lazily to the shared NoteTextRender instance, so a renderer built without one
	 * still works for non-shrinking styles.
	 */
	private NoteTextRender getNoteTextRender() {
		if (_noteTextRender == null) {
			_noteTextRender = NoteTextRender.shareInstance();
		}
		return _noteTextRender;
	}

	/**
	 * The shrink path applies only when the style has both the wrap flag and the shrink flag set;
	 * either flag alone goes to NoteTextRender.
	 */
	private static boolean isShrinkWrap(Style style) {
		if (style.isWrapText() && style.isShrinkText()) {
			return true;
		}
		return false;
	}

	public void draw(Graphics g, Shape clip, Object object, Style style) {
		draw(g, clip, object, style, null);
	}

	/**
	 * Null or empty text draws nothing on either path. The shrink path runs three steps in order,
	 * each using the result of the one before: the coarse size, the fine size and vertical offset,
	 * then the real drawing.
	 */
	public void draw(Graphics g, Shape clip, Object object, Style style, LineWrapParam param) {
		String text = object2String(object);
		if (StringUtil.isEmptyString(text)) {
			return;
		}

		if (isShrinkWrap(style)) {
			Rectangle rect = clip.getBounds();
			// 宽、高<=0时，不处理Shrink的情况
			if (rect.width <= 0 || rect.height <= 0) {
				return;
			}
			// Keeps the clip height for the vertical alignment, because the width below may be
			// replaced.
			int oriHeight = rect.height;

			boolean wordFlex = false;
			if (param != null) {
				// Under NoWrap the layout width becomes the content width derived from the
				// parameter's minimum width, not the clip width.
				if (param.getRule() == LineWrapRule.NoWrap) {
					rect.width = StyleRender.getContentBounds(param.getMinW(), 0, style).width;
				}
				wordFlex = param.isWordFlex();
			}
			DrawingInfo info = thickAdjust((Graphics2D) g, text, rect.width, rect.height, style);
			LineWrapRule rule = param == null ? null : param.getRule();
			int yOffset = thinAdjust((Graphics2D) g, rect, info, style, rule, oriHeight, wordFlex);
			drawing((Graphics2D) g, rect, info, style, yOffset, rule, wordFlex);

		} else {
			if (param == null) {
				getNoteTextRender().draw(g, clip, object, style);
			} else {
				getNoteTextRender().draw(g, clip, param, style);
			}
		}
	}

	private String object2String(Object object) {
		if (object == null) {
			return null;
		} else {
			return object.toString();
		}
	}

	/**
	 * The text is never empty here, because draw returns early on empty text. The total string
	 * width is spread over its characters and the word spacing is added once, so "abcd" at 40 px
	 * with spacing 2 gives 12.
	 */
	private static float estimateAvgCharWidth(String text, Font font, float wordSpacing) {
		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
		float width = fm.stringWidth(text);
		return width / text.length() + wordSpacing;
	}

	/**
	 * Only the first character's line metrics are used, plus the line spacing.
	 */
	private static float calculateLineHeight(String text, Font font, float lineSpacing, Graphics2D g2d) {
		LineMetrics lm = font.getLineMetrics(text, 0, 1, g2d.getFontRenderContext());
		return lm.getHeight() + lineSpacing;
	}

	/**
	 * The bold and italic style constants are summed into one style value, so a style that is both
	 * gets both.
	 */
	private static Font createFont(Style style, float fontSize) {
		int boldAndItalic = 0;
		boldAndItalic += (style.isBold() ? Font.BOLD : 0);
		boldAndItalic += (style.isItalic() ? Font.ITALIC : 0);
		return KDFont.loadFontFromJAR(style.getFontName(), boldAndItalic, fontSize);
	}

	private static float getOriSize(Style style) {
		return style.getKDFont().getSize2D();
	}

	/**
	 * 根据尺寸，对字体大小作出适当的缩减、调整
	 * 
	 * @param g2d
	 * @param text
	 * @param width
	 * @param height
	 * @param style
	 * @return 调整后的绘制信息	<br>
	 */
	public DrawingInfo thickAdjust(Graphics2D g2d, String text, int width, int height, Style style) {

		// Each failed check scales the size by a ratio and runs the loop again with a new font. A
		// size that reaches zero or below ends the loop, and a zero size is returned instead.
		float wordSpacing = style.getWordspacing();
		float lineSpacing = style.getLinespacing();
		float fontSize = getOriSize(style);
		while (!(fontSize <= 0f)) {
			Font font = createFont(style, fontSize);
			// 估算每“个”字符需要的宽度
			float avgCharWidth = estimateAvgCharWidth(text, font, wordSpacing);
			// With a 10 px width and an average width of 20 px the rate is 0.5, so size 12 becomes
			// 6.
			if (width < avgCharWidth) {// 至少要保证能放下一个字吧
				float rate = width / avgCharWidth;
				fontSize *= rate;
				log.debug("宽度太小，快速调整字号为：" + fontSize);
				continue;
			}
			// 行高包含了行间距
			float lineHeight = calculateLineHeight(text, font, lineSpacing, g2d);
			if (height < lineHeight) {// 至少要保证能放下一行吧
				float rate = height / lineHeight;
				fontSize *= rate;
				log.debug("高度太小，快速调整字号为：" + fontSize);
				continue;
			}
			// The count is how many average-width characters fit in the whole area. For example,
			// 100 px wide, 20 px average and 3.5 lines gives 17 characters.
			float lineCount = height / lineHeight;
			// 根据估算每“个”字符所需宽度，放下宽度*行数，判断能存容纳多少“个”字符
			int acceptedCharCount = (int) (width / avgCharWidth * lineCount);
			if (acceptedCharCount >= text.length()) {// 能全部容纳
				return DrawingInfo.create(text, fontSize, lineHeight, wordSpacing, lineSpacing);
			} else {// 需要缩小字符串规模才能适应区域：根据面积比例缩小
				// Area grows with the square of the size, hence the square root. If 25 of 100
				// characters fit, the size is halved; if none fit, the size becomes 0 and the loop
				// ends.
				fontSize = (float) (fontSize * (Math.sqrt((float) acceptedCharCount / text.length())));
				log.debug("快速调整字号为：" + fontSize);
				continue;
			}
		}
		// 到了这一步，说明连0号字也无法完整显示
		return DrawingInfo.create(text, 0, 0f, 0f, 0f);
	}

	/**
	 * 根据实际绘制情况，细调字号。在传统的矩形边界中，检测内容的实际大小，并根据检测结果尝试性地细调字号（单位：像素）
	 * 
	 * @param g2d
	 * @param rect
	 * @param info
	 * @param style
	 * @return 根据对齐模式，返回基于rect.y的偏移量	<br>
	 */
	public int thinAdjust(Graphics2D g2d, Rectangle rect, DrawingInfo info, Style style) {
		return thinAdjust(g2d, rect, info, style, null, rect.height, false);
	}

	/**
	 * The loop ends when a pass leaves onceMore false; it is cleared before each pass, so only a
	 * callback in that pass can ask for another try. The CalculateExtend caches keep each try
	 * between the largest size known to fit and the smallest known to overflow.
	 */
	public int thinAdjust(Graphics2D g2d, Rectangle rect, DrawingInfo info, Style style, LineWrapRule rule,
			int oriHeight, boolean wordFlex) {

		String text = info.getText();

		CalculateExtend ce = new CalculateExtend(g2d);
		int testTimes = 0;
		for (boolean toTry = true; toTry;) {
			log.debug("试探第" + (++testTimes) + "次，字号：" + info.getFontSizeF());

			Font font = createFont(style, info.getFontSizeF());
			FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
			LineMetrics lm = font.getLineMetrics(text, g2d.getFontRenderContext());

			ce.setOnceMore(false);

			if (rule == null) {
				throughStringAtRect(text, info, style, rect.width, rect.height, fm, lm, ce);
			} else {
				throughStringAtRect(text, info, style, rect.width, rect.height, fm, lm, ce, font, rule, wordFlex);
			}

			toTry = ce.isOnceMore();
		}

		// The used height is the cached bottom of the best fitting layout, and it stays 0 if no
		// size ever fit. For a 40 px cell with 20 px used, MIDDLE gives 9 and BOTTOM gives 18.
		int offsetY;
		if (style.getVerticalAlign() == Styles.VerticalAlignment.TOP) {
			offsetY = 0;
		} else if (style.getVerticalAlign() == Styles.VerticalAlignment.MIDDLE) {
			// 这个地方需要减一个像素，为什么？
			offsetY = (oriHeight - ce.getUsedHeight()) / 2 - 1;
		} else {
			offsetY = oriHeight - ce.getUsedHeight() - 2;
		}
		return offsetY;
	}

	/**
	 * 按规定矩形绘制内容
	 * 
	 * @param g2d
	 * @param rect
	 * @param info
	 * @param style
	 * @param yOffset
	 */
	private void drawing(Graphics2D g2d, Rectangle rect, DrawingInfo info, Style style, int yOffset,
			LineWrapRule rule, boolean wordFlex) {

		String text = info.getText();

		// The child graphics is moved to the rectangle origin shifted by the vertical offset, so
		// the traversal's coordinates start at 0,0. Its height is the remaining height, or the
		// offset itself when the offset is at least the rectangle height.
		Graphics2D newGraphics = (Graphics2D) g2d.create(rect.x, rect.y + yOffset, rect.width,
				(rect.height > yOffset ? rect.height - yOffset : yOffset));
		newGraphics.setFont(createFont(style, info.getFontSizeF()));
		newGraphics.setColor(style.getFontColor());
		DrawingExtend ext = new DrawingExtend(newGraphics);
		// A separate font and metrics are created with the same settings as the one set on the
		// graphics, so the widths match those of the trial layout.
		Font font = createFont(style, info.getFontSizeF());
		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
		LineMetrics lm = font.getLineMetrics(text, 0, 1, g2d.getFontRenderContext());
		// A drawing failure is only logged. The child graphics is released in every case.
		try {
			if (rule == null) {
				throughStringAtRect(text, info, style, rect.width, rect.height, fm, lm, ext);
			} else {
				throughStringAtRect(text, info, style, rect.width, rect.height, fm, lm, ext, font, rule, wordFlex);
			}
		} catch (Exception e) {
			log.error("在ComplexTextRender中绘制字符" + text + "   " + e);
		} finally {
			newGraphics.dispose();
		}
	}

	/**
	 * 应用软换行
	 * 
	 * @param text
	 * @param info
	 * @param style
	 * @param width
	 * @param height
	 * @param fontMetrics
	 * @param lineMetrics
	 * @param ext
	 * @param font
	 * @param rule
	 * @param wordFlex
	 */
	private static void throughStringAtRect(String text, DrawingInfo info, Style style, int width, int height,
			FontMetrics fontMetrics, LineMetrics lineMetrics, IThroughStringAtRect ext, Font font, LineWrapRule rule,
			boolean wordFlex) {
		// The wrap process gets the same minimum and maximum width. It returns the text to lay out
		// and, optionally, a per-line extra spacing array (flexOffsets).
		ShrinkWrapProcess shrinkWrapProcess = new ShrinkWrapProcess(new LineWrapParam.Builder(text, rule).font(font)
				.minW(width).maxW(width).build());
		ShrinkWrapProcess.ShrinkWrapInfo shrinkWrapInfo = (ShrinkWrapProcess.ShrinkWrapInfo) shrinkWrapProcess
				.process(wordFlex);
		text = shrinkWrapInfo.getText();
		int j = 0;// 表示新增几行了
		float[] flexOffsets = shrinkWrapInfo.getFlexOffset();
		// 这里实际上 是y = y0 + maxheight
		float y = lineMetrics.getAscent();
		float flexOffset = 0f;// 当前行收缩的大小
		if (flexOffsets != null && flexOffsets.length > 0) {
			flexOffset += flexOffsets[0];
		}
		float offsetX = calculateOffsetX(text, 0, info, fontMetrics, width, style.getHorizontalAlign(), flexOffset);
		float x = 0f;

		float sumWidth = 0;
		// sumWidth adds up the width of every character in the text and is never reset at a line
		// break.
		int c = text.length();
		for (int i = 0; i < c; i++) {
			char aChar = text.charAt(i);
			int nextRowStart = i;
			int charWidth = fontMetrics.charWidth(aChar);
			float tempX;
			if (aChar == '\n') {
				tempX = x + charWidth;
				nextRowStart += 1;
			} else {
				tempX = x + charWidth;
			}
			sumWidth += charWidth;
			// \n打破限制进入绘制
			if (tempX > width || aChar == '\n') {
				// Under NoWrap, once the running total passes the width, the first line break
				// counts as overflow, so the calculator keeps shrinking until the whole text fits
				// on one line.
				boolean noWrapScale = sumWidth > width && rule == LineWrapRule.NoWrap;
				j++;
				float tempFlex = 0f;
				// Line j takes its own flex value when the array has one. Otherwise the alignment
				// uses 0 and the advance keeps the last flex value.
				if (flexOffsets != null && j < flexOffsets.length) {
					tempFlex = flexOffsets[j];
					flexOffset = tempFlex;
				}
				offsetX = calculateOffsetX(text, nextRowStart, info, fontMetrics, width, style.getHorizontalAlign(), tempFlex);
				x = 0f;
				// 重置 x x1
				tempX = charWidth;
				// 换行
				y += info.getLineHeight();
				// The traversal stops if the next line's descent would pass the bottom, or if one
				// character is wider than the whole width. The outside-rect callback gets the
				// index of the character that did not fit.
				if (y + lineMetrics.getDescent() > height || tempX > width || noWrapScale) {
					ext.dealOutSideRect(text, info, style, height, i);
					return;
				}
			}

			// 绘制当前字符
			ext.dealAChar(x + offsetX, y, aChar, charWidth);

			// 绘制下划线
			if (ext instanceof DrawingExtend && style.isUnderline()) {
				float ulOffset = lineMetrics.getUnderlineOffset();
				float ulThickness = lineMetrics.getUnderlineThickness();
				StandardUnderline.DefaultUnderline.drawUnderline(ext.getGraphics2D(), ulThickness, x + offsetX,
						x + offsetX + charWidth, y + ulOffset);
			}
			// 绘制删除线
			drawStrike(style, lineMetrics, ext, x + offsetX, charWidth, y);

			// Zero-width characters do not advance x. Each visible character adds the word spacing
			// and the current line's flex value.
			if (charWidth > 0) {
				x = tempX + info.getWordSpacing() + flexOffset;// 字间距
			}
		}

		// 正常跑完了循环
		ext.dealThroughEnd(text, info, style, height, y, lineMetrics);
	}

	private static void drawStrike(Style style, LineMetrics lineMetrics, IThroughStringAtRect ext, float x, int textWidth,
			float y) {
		// 绘制删除线
		if (ext instanceof DrawingExtend && style.isStrikeThrough()) {
			// The stroke is restored in finally, so a strike line never changes how later
			// characters or underlines are drawn.
			Graphics2D g2d = ext.getGraphics2D();
			Stroke saveStroke = g2d.getStroke();
			try {
				float strikeY = y + lineMetrics.getStrikethroughOffset();
				g2d.setStroke(new BasicStroke(lineMetrics.getStrikethroughThickness()));
				g2d.draw(new Line2D.Float(x, strikeY, x + textWidth, strikeY));
			} catch (Exception e) {
				log.error(e);
			} finally {
				g2d.setStroke(saveStroke);
			}
		}
	}

	/**
	 * Wraps without a LineWrapRule in two passes. The first pass finds the spaces where an English
	 * word would otherwise be split; the second lays out characters and breaks lines there or at
	 * the width.
	 */
	private static void throughStringAtRect(String text, DrawingInfo info, Style style, int width, int height,
			FontMetrics fontMetrics, LineMetrics lineMetrics, IThroughStringAtRect ext) {
		int offsetX = calculateOffsetX(text, 0, info, fontMetrics, width, style.getHorizontalAlign());
		float x = 0;
		// 这里实际上 是y = y0 + maxheight
		float y = lineMetrics.getAscent();
		StringBuilder sb = new StringBuilder();
		int sumChar = 0;
		// The map holds text indexes of spaces that must start a new line. Because sb holds every
		// character so far, its indexes equal text indexes.
		Map<Integer, Integer> map = new HashMap<Integer, Integer>();
		for (int ii = 0; ii < text.length() - 1; ii++) {
			char aChar = text.charAt(ii);
			sb.append(aChar);
			sumChar += fontMetrics.charWidth(aChar);
			int p = 0;
			// The split-word case applies only when the overflowing character and the next one are
			// both ASCII letters.
			if (sumChar > width) {
				// Example: "hello world" at 10 px per character in a 70 px width overflows at the
				// second "o". The last space is at 5, so index 5 is mapped and the running width
				// restarts at 30 for " wo".
				if (String.valueOf(text.charAt(ii)).matches("[a-zA-Z]")
						&& String.valueOf(text.charAt(ii + 1)).matches("[a-zA-Z]")) {
					p = sb.toString().lastIndexOf(" ");
					if (p != -1) {
						// If a CJK ideograph follows the space, p becomes the current index. The
						// break then goes back to a plain character break, and no entry is stored
						// unless that character is whitespace.
						for (int jjj = 0; jjj < sb.toString().substring(p).length(); jjj++) {
							if (String.valueOf(sb.toString().substring(p).charAt(jjj)).matches("[\\u4e00-\\u9fa5]")) {
								p = ii;
								break;
							}
						}
						int offset = 0;
						for (int iii = 0; iii < sb.toString().substring(p).length(); iii++) {
							offset += fontMetrics.charWidth(sb.toString().substring(p).charAt(iii));
						}
						if (Character.isWhitespace(text.charAt(p))) {
							map.put(p, sumChar);
							sumChar = offset;
						}
					} else {
						// Without a usable space, the running width is reset to a fixed value
						// rather than to zero.
						sumChar = 12;
					}
				} else {
					sumChar = 12;
				}
			}
		}

		int charWidth;
		int c = text.length();
		for (int i = 0; i < c; i++) {
			char aChar = text.charAt(i);
			float tempX = 0;
			int nextRowStart = i;
			charWidth = fontMetrics.charWidth(aChar);
			// 这个判断表示 如果当前获取字符的表示charWidth为0,即表示异形符号，标记换行
			if (charWidth == 0) {
				// A zero-width newline forces a break; any other zero-width character stays at the
				// current x. The row start moves past it in both cases.
				if (aChar == '\n') {
					tempX = width + 1;
				} else {
					tempX = x;
				}
				nextRowStart++;
			} else if (map.get(i) != null) {
				// A mapped space forces a break and is given zero width, so the space itself is
				// not drawn and does not indent the new line.
				tempX = width + 1;
				nextRowStart++;
				charWidth = 0;
			} else {
				tempX = x + charWidth;
			}
			// This check is the same as in the rule-based pass, so the measuring and drawing
			// passes stop at the same character.
			if (tempX > width) {
				offsetX = calculateOffsetX(text, nextRowStart, info, fontMetrics, width, style.getHorizontalAlign());
				x = 0;
				tempX = charWidth;// 重置 x x1
				y += info.getLineHeight();// 换行
				if (y + lineMetrics.getDescent() > height || tempX > width) {
					ext.dealOutSideRect(text, info, style, height, i);
					return;
				}
			}
			// Underline and strike are drawn per character, so they follow the line breaks and the
			// alignment offsets.
			ext.dealAChar(x + offsetX, y, aChar, charWidth);
			if (ext instanceof DrawingExtend && style.isUnderline()) {
				float ulOffset = lineMetrics.getUnderlineOffset();
				float ulThickness = lineMetrics.getUnderlineThickness();
				StandardUnderline.DefaultUnderline.drawUnderline(ext.getGraphics2D(), ulThickness, x + offsetX,
						x + offsetX + charWidth, y + ulOffset);
			}
			drawStrike(style, lineMetrics, ext, x + offsetX, charWidth, y);
			if (charWidth > 0) {
				x = tempX + info.getWordSpacing();// 字间距
			}
		}

		// 正常跑完了循环
		ext.dealThroughEnd(text, info, style, height, y, lineMetrics);
	}

	/**
	 * This version passes no flex and truncates the float result to whole pixels.
	 */
	private static int calculateOffsetX(String text, int startIdx, DrawingInfo info, FontMetrics fontMetrics, int width,
			Styles.HorizontalAlignment horizontalAlignment) {
		return (int) calculateOffsetX(text, startIdx, info, fontMetrics, width, horizontalAlignment, 0f);
	}

	/**
	 * Left alignment needs no measurement. Other alignments measure the line from startIdx until
	 * the next character would pass the width, or until a newline.
	 */
	private static float calculateOffsetX(String text, int startIdx, DrawingInfo info, FontMetrics fontMetrics, int width,
			Styles.HorizontalAlignment horizontalAlignment, float flexOffset) {
		if (horizontalAlignment == Styles.HorizontalAlignment.LEFT) {
			return 0f;
		}
		float lineWidth = 0f;// 当前行宽度
		int lineCharIndex = startIdx;// 在行内的对应下标
		char aChar;
		int charWidth;
		int charCount = text.length();
		float addWidth;
		for (; lineCharIndex < charCount; lineCharIndex++) {
			aChar = text.charAt(lineCharIndex);
			charWidth = fontMetrics.charWidth(aChar);
			addWidth = 0;
			// Word spacing is added only between visible characters, never before the first.
			if (lineWidth > 0 && charWidth > 0) {
				addWidth = info.getWordSpacing();
			}
			addWidth += charWidth;

			if ((lineWidth + addWidth > width)) {
				break;
			} else if ((aChar == '\n')) {
				break;
			} else {
				lineWidth += addWidth;
			}
		}
		float offsetX;
		// lineCharIndex - startIdx is the number of characters that fit, so the count minus one
		// gaps each take the flex value. Width 100 and line width 60 center at 20; 5 characters
		// with flex 2 shift that by 4 more.
		if (horizontalAlignment == Styles.HorizontalAlignment.CENTER) {
			offsetX = (width - lineWidth) / 2f - ((lineCharIndex - startIdx - 1) * flexOffset / 2);
		} else {
			offsetX = width - lineWidth - ((lineCharIndex - startIdx - 1) * flexOffset);
		}
		return offsetX;
	}

	/**
	 * Holds the text and the layout size state. The traversal and both extend classes read it, and
	 * CalculateExtend changes its size during thinAdjust.
	 */
	public static class DrawingInfo {
		private String text;

		private float fontSize;

		private float lineHeight;

		private float wordSpacing;

		private float lineSpacing;

		private DrawingInfo(String text) {
			this.text = text;
		}

		public static DrawingInfo create(String text, int fontSize, float lineHeight, float wordSpacing,
				float lineSpacing) {
			return create(text, (float) fontSize, lineHeight, wordSpacing, lineSpacing);
		}

		public static DrawingInfo create(String text, float fontSize, float lineHeight, float wordSpacing,
				float lineSpacing) {
			DrawingInfo info = new DrawingInfo(text);
			info.fontSize = fontSize;
			info.lineHeight = lineHeight;
			info.wordSpacing = wordSpacing;
			info.lineSpacing = lineSpacing;
			return info;
		}

		public final String getText() {
			return text;
		}

		public final float getLineHeight() {
			return lineHeight;
		}

		/**
		 * Returns the float size truncated toward zero.
		 */
		@Deprecated
		public final int getFontSize() {
			// 这里提供转型为int是可以的，Java会自动向下取整
			return (int) fontSize;
		}

		public final float getFontSizeF() {
			return fontSize;
		}

		public final float getWordSpacing() {
			return wordSpacing;
		}

		public final float getLineSpacing() {
			return lineSpacing;
		}

		@Deprecated
		public final void updateFontSize(int fontSize, Style style, int rectHeight, Graphics2D g2d) {
			updateFontSize((float) fontSize, style, rectHeight, g2d);
		}

		/**
		 * Changing the size also recomputes the line height from the new font and the stored line
		 * spacing, so the next traversal uses matching line steps.
		 */
		public final void updateFontSize(float fontSize, Style style, int rectHeight, Graphics2D g2d) {
			this.fontSize = fontSize;
			this.lineHeight = calculateLineHeight(text, createFont(style, fontSize), lineSpacing, g2d);
		}
	}

	/**
	 * Measures without drawing and steers the font size between passes. The two caches bound the
	 * search so that the size cannot swing back and forth forever.
	 */
	static class CalculateExtend implements IThroughStringAtRect {

		private boolean onceMore;

		private Graphics2D g2d;

		// 适应空间的最大字号？ 避免来回大小试探~
		private float cacheFitSize = -1f;
		// 最小的太大字号？ 避免来回大小试探~
		private float cacheMinTooBigSize = Float.MAX_VALUE;

		/**
		 * The used height that matches cacheFitSize, taken as the bottom of the descent plus one
		 * pixel.
		 */
		private int cacheFitYEnd = 0;

		public CalculateExtend(Graphics2D g) {
			g2d = g;
		}

		@Override
		public Graphics2D getGraphics2D() {
			return g2d;
		}

		public void setOnceMore(boolean is) {
			this.onceMore = is;
		}

		public boolean isOnceMore() {
			return onceMore;
		}

		public int getUsedHeight() {
			return cacheFitYEnd;
		}

		@Override
		public void dealAChar(float x, float y, char aChar, int charWidth) {
		}

		/**
		 * If overflow is found at character 36 of 100, the new size is the current size times 0.6.
		 * The new size is tried only if it lies strictly between the best fit and the smallest
		 * overflow; otherwise the info goes back to the best fitting size.
		 */
		@Override
		public void dealOutSideRect(String text, DrawingInfo info, Style style, int height, int throughingTextIdx) {
			if (Float.compare(info.getFontSizeF(), cacheMinTooBigSize) < 0) {
				cacheMinTooBigSize = info.getFontSizeF();
			}
			// 空间不足的情况，计算基于长度的比例，缩小字号
			float newSize = (float) (info.getFontSizeF() * (Math.sqrt((float) throughingTextIdx / text.length())));
			info.updateFontSize(newSize, style, height, g2d);
			if (Float.compare(newSize, cacheFitSize) > 0 && Float.compare(newSize, cacheMinTooBigSize) < 0) {
				onceMore = true;
				log.debug("空间不够，小小小到" + newSize);
			} else {
				info.updateFontSize(cacheFitSize, style, height, g2d);
				log.debug("空间不够，但没必要再小到" + newSize + "，就用" + cacheFitSize);
			}
		}

		/**
		 * Called only when every character was placed, so the current size fits. It becomes the
		 * best fit whenever it is larger than the one cached.
		 */
		@Override
		public void dealThroughEnd(String text, DrawingInfo info, Style style, int height, float yEnd,
				LineMetrics lm) {
			// 正常跑完了循环
			float y = yEnd + lm.getDescent();

			// 用于缓存适应的大小
			if (Float.compare(info.getFontSizeF(), cacheFitSize) > 0) {
				log.debug("缓存合适字号及绘制状态: " + cacheFitSize + " => " + info.getFontSizeF());
				cacheFitSize = info.getFontSizeF();
				cacheFitYEnd = (int) y + 1;
			}

			// Growth is considered only for a shrunk size, and only when less than 90% of the
			// height was used.
			if (info.getFontSizeF() > 0f && Float.compare(info.getFontSizeF(), getOriSize(style)) < 0) {
				// 被缩小过，本来可以更大些
				float spaceUsedRate = y / height;
				log.debug("空间占用率：" + spaceUsedRate);
				if (spaceUsedRate < 0.9) {
					// Size 8 using 40 of 100 px gives 8 * sqrt(2.5) + 0.5, about 13.15. This is
					// tried only if it is above the best fit, not above the original size and
					// below the smallest known overflow.
					float newSize = (float) (info.getFontSizeF() * Math.sqrt(1 / spaceUsedRate) + 0.5);
					if (Float.compare(newSize, cacheFitSize) <= 0) {
						log.debug("没必要再大到" + newSize + "，就用" + cacheFitSize);
					} else if (Float.compare(newSize, getOriSize(style)) <= 0) {
						if (Float.compare(newSize, cacheMinTooBigSize) >= 0) {
							log.debug("已知最小的太大字号" + cacheMinTooBigSize + "。没必要再大到" + newSize + "，就用"
									+ cacheFitSize);
						} else {
							info.updateFontSize(newSize, style, height, g2d);
							onceMore = true;
							log.debug("大大大到" + newSize);
						}
					} else {
						log.debug("新字号" + newSize + "不能大于原始字号" + getOriSize(style));
					}
				}
			}
		}
	}

	/**
	 * 绘制文本
	 */
	static class DrawingExtend implements IThroughStringAtRect {

		/**
		 * Draws into the translated child graphics made by drawing; its overflow and end callbacks
		 * do nothing, so drawing stops at the first line that does not fit.
		 */
		private Graphics2D g2d;

		public DrawingExtend(Graphics2D g) {
			g2d = g;
		}

		@Override
		public Graphics2D getGraphics2D() {
			return g2d;
		}

		/**
		 * Each character is drawn with its baseline at y; zero-width characters such as newlines
		 * are skipped.
		 */
		@Override
		public void dealAChar(float x, float y, char aChar, int charWidth) {
			// 不可见字符，跳过
			if (charWidth > 0) {
				g2d.drawString(String.valueOf(aChar), x, y);
			}
		}

		@Override
		public void dealOutSideRect(String text, DrawingInfo info, Style style, int height, int throughingTextIdx) {
		}

		@Override
		public void dealThroughEnd(String text, DrawingInfo info, Style style, int height, float yEnd, LineMetrics lm) {
		}
	}

	/**
	 * The traversal calls dealAChar for each placed character, then exactly one end callback:
	 * dealOutSideRect when a line would overflow, or dealThroughEnd after the last character.
	 */
	interface IThroughStringAtRect {

		void dealAChar(float x, float y, char aChar, int charWidth);

		void dealOutSideRect(String text, DrawingInfo info, Style style, int height, int throughingTextIdx);

		void dealThroughEnd(String text, DrawingInfo info, Style style, int height, float yEnd, LineMetrics lm);

		Graphics2D getGraphics2D();
	}
}
