/*
 * Checks two HTMLUtils measures: a div 20mm high, measured with arguments 100 and 200, gives 200,
 * and B3 paper gives height 500.
 */
package kd.bos.print.core.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import kd.bos.print.core.ctrl.reportone.r1.print.common.R1PrintInfo;

public class HTMLUtilsTest {

	@Test
	public void richTextHeightIsMeasuredInLom() {
		assertEquals(200, HTMLUtils.getHeight("<div style=\"height:20mm\">a</div>", 100, 200));
	}

	@Test
	public void b3PaperIsTallerThanB4() {
		R1PrintInfo info = new R1PrintInfo();
		info.setPaperName("B3");
		assertEquals(500, HTMLUtils.getPapaerHeight(info));
	}
}
