/*
 * Checks Variant arithmetic, comparison and date parsing. Numbers from any source, a TextField
 * included, are computed as BigDecimal, and the copy constructor keeps its own value. Division by
 * zero and invalid dates raise SyntaxErrorException.
 */
package kd.bos.print.core.ctrl.common.variant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.Calendar;

import org.junit.Test;

import kd.bos.print.core.data.field.TextField;

public class VariantTest {

	@Test
	public void arithmeticInDecimal() throws Exception {
		Variant sum = new Variant(new BigDecimal("10"));
		Variant copy = new Variant(sum);
		sum.add(new Variant(5));
		// compareTo ignores scale, so 15 and 15.00 both pass. The copy still holds 10 after add
		// changed sum in place.
		assertEquals(0, new BigDecimal("15").compareTo((BigDecimal) sum.getValue()));
		assertEquals(new BigDecimal("10"), copy.getValue());
		assertEquals(new BigDecimal("0.25"), new Variant(1).divide(new Variant(4)).getValue());
		Variant r = new Variant();
		// The two-argument form writes its result into r, which the next call reuses.
		new Variant(6).subtract(new Variant("2.5"), r);
		assertEquals(new BigDecimal("3.5"), r.getValue());
		new Variant(6).multiply(new Variant(new TextField("2")), r);
		assertEquals(new BigDecimal("12"), r.getValue());
		assertTrue(new Variant(-Double.MAX_VALUE).lessThan(new Variant(0)));
		assertTrue(!new Variant("abc").isNumeric());
		try {
			new Variant(1).divide(new Variant(0));
			fail("no error dividing by zero");
		} catch (SyntaxErrorException e) {
			// 预期
		}
	}

	@Test
	public void readsDates() throws Exception {
		Calendar c = new Variant("2007-10-1").toCalendar();
		assertEquals(2007, c.get(Calendar.YEAR));
		assertEquals(Calendar.OCTOBER, c.get(Calendar.MONTH));
		assertEquals(1, c.get(Calendar.DATE));
		assertEquals(30, new Variant("2024-03-15 08:30:00").toCalendar().get(Calendar.MINUTE));
		// Converting to Date and back keeps the same instant.
		assertEquals(c.getTimeInMillis(), new Variant(c.getTime()).toCalendar().getTimeInMillis());
		try {
			new Variant("2024-13-45").toCalendar();
			fail("no error for a bad date");
		} catch (SyntaxErrorException e) {
			// 预期
		}
	}
}
