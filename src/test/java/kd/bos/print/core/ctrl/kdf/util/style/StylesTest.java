/*
 * Checks that Styles.getStyle hands out one shared Style for equal attributes. Later edits to the
 * attribute object, or to a copy taken with getSA, must not alter a Style already made.
 */
package kd.bos.print.core.ctrl.kdf.util.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StylesTest {

	@Test
	public void equalAttributesShareOneStyleAndCopiesStayApart() {
		StyleAttributes sa = Styles.getDefaultSA();
		sa.setFontSize(12);
		sa.setBorderLineStyle(Styles.Position.TOP, LineStyle.SINGLE_LINE);
		Style style = Styles.getStyle(sa);
		StyleAttributes same = Styles.getDefaultSA();
		same.setFontSize(12);
		same.setBorderLineStyle(Styles.Position.TOP, LineStyle.SINGLE_LINE);
		assertSame(style, Styles.getStyle(same));

		// Edits to sa after getStyle must not reach the shared style, which other callers already
		// hold.
		sa.setFontSize(30);
		sa.setBorderLineStyle(Styles.Position.TOP, LineStyle.NULL_LINE);
		assertEquals(12f, style.getFontSizeF(), 0f);
		assertFalse(style.isNullBorder(Styles.Position.TOP));

		StyleAttributes copy = Styles.getSA(style);
		copy.setWrapText(true);
		assertFalse(style.isWrapText());
		assertNotSame(style, Styles.getStyle(copy));
	}
}
