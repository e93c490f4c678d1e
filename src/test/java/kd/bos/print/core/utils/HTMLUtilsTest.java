package kd.bos.print.core.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HTMLUtilsTest {

	@Test
	public void richTextHeightIsMeasuredInLom() {
		assertEquals(200, HTMLUtils.getHeight("<div style=\"height:20mm\">a</div>", 100, 200));
	}
}
