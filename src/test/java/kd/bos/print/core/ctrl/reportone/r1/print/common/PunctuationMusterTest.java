/*
 * Checks PunctuationMuster.cutIndex, which moves a proposed line break so that punctuation and
 * words are not split badly. Widths come from real font metrics.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.common;

import static org.junit.Assert.assertEquals;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class PunctuationMusterTest {

	@Test
	public void punctuationStaysOffTheWrongLineEnd() {
		// Metrics come from the graphics of a 1x1 image with a 10 pt sans-serif font.
		FontMetrics fm = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics()
				.getFontMetrics(new Font(Font.SANS_SERIF, Font.PLAIN, 10));
		// 换行处是","：它不能起行，前一个字带着它一起换到下一行
		assertEquals(2, PunctuationMuster.cutIndex(3, 0, "abc,def", fm, 0, 100));
		// 换行处前是"("：它不能落在行尾，一起换到下一行
		assertEquals(2, PunctuationMuster.cutIndex(3, 0, "ab(cd", fm, 0, 100));
		// 普通字母处照常切
		assertEquals(3, PunctuationMuster.cutIndex(3, 0, "abcdef", fm, 0, 100));
	}

	@Test
	public void wordCutInTheMiddleMovesWholeToTheNextLine() {
		FontMetrics fm = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics()
				.getFontMetrics(new Font(Font.SANS_SERIF, Font.PLAIN, 10));
		// 换行处在"cdef"中间：整个词换到下一行
		assertEquals(3, PunctuationMuster.cutIndex(5, 0, "ab cdef", fm, 0, 100));
	}
}
