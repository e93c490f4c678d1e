package kd.bos.print.core.ctrl.kdf.util.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class StylesTest {

	@Test
	public void equalAttributesShareOneStyleAndCopiesStayApart() throws Exception {
		StyleAttributes sa = Styles.getDefaultSA();
		sa.setFontSize(12);
		sa.setBorderLineStyle(Styles.Position.TOP, LineStyle.SINGLE_LINE);
		Style style = Styles.getStyle(sa);
		StyleAttributes same = Styles.getDefaultSA();
		same.setFontSize(12);
		same.setBorderLineStyle(Styles.Position.TOP, LineStyle.SINGLE_LINE);
		assertSame(style, Styles.getStyle(same));

		sa.setFontSize(30);
		sa.setBorderLineStyle(Styles.Position.TOP, LineStyle.NULL_LINE);
		assertEquals(12f, style.getFontSizeF(), 0f);
		assertFalse(style.isNullBorder(Styles.Position.TOP));

		StyleAttributes copy = Styles.getSA(style);
		copy.setWrapText(true);
		assertFalse(style.isWrapText());
		assertNotSame(style, Styles.getStyle(copy));

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(style);
		}
		Style back = (Style) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(style.getNewAttribute(), back.getNewAttribute());
		assertEquals(12f, back.getFont().getSize2D(), 0f);
		assertEquals("center", Styles.HorizontalAlignment.CENTER.toString());
	}
}
