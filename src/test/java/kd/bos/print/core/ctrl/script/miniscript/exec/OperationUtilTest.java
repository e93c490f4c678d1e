/*
 * Checks the binary operator evaluator op on mixed operand types: numeric promotion to the wider
 * type, division and remainder by type, comparison, logical and bit operators, and the operand
 * pairs it must refuse.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec;

import static kd.bos.print.core.ctrl.script.miniscript.exec.OperationUtil.op;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.Date;

import org.junit.Test;

import kd.bos.print.core.ctrl.script.miniscript.exec.objs.Null;

public class OperationUtilTest {

	@Test
	public void promotesToTheWiderType() {
		assertEquals(3, op("+", (short) 1, 2));
		assertEquals(3L, op("+", 1, 2L));
		assertEquals(3.0f, op("*", 2, 1.5f));
		assertEquals(2.5, op("+", 1.5f, 1.0));
		// BigDecimal.equals also compares scale, so the sum must come back as 1.1 with scale 1.
		assertEquals(new BigDecimal("1.1"), op("+", 1, new BigDecimal("0.1")));
		// A char joins integer arithmetic by its code: 'a' is 97, so 97 + 1 gives the Integer 98.
		assertEquals(98, op("+", 'a', 1));
		assertEquals("a1", op("+", "a", 1));
	}

	@Test
	public void dividesByType() {
		assertEquals(3, op("/", 7, 2));
		assertEquals(3L, op("%", 7L, 4));
		assertEquals(new BigDecimal("0.25"), op("/", new BigDecimal("1"), 4));
		// A double operand follows floating point rules and gives infinity, while the all-int case
		// below throws ArithmeticException with the JVM's own message.
		assertEquals(Double.POSITIVE_INFINITY, op("/", 1.0, 0));
		try {
			op("/", 1, 0);
			fail("no / by zero");
		} catch (ArithmeticException e) {
			assertEquals("/ by zero", e.getMessage());
		}
	}

	@Test
	public void comparesAndCombines() {
		assertEquals(true, op("==", 1, 1.0));
		assertEquals(true, op("==", null, Null.NULL));
		assertEquals(true, op("!=", "a", "b"));
		assertEquals(true, op("<", "abc", "abd"));
		assertEquals(true, op(">=", new Date(2000), new Date(1000)));
		assertEquals(false, op("^", true, true));
		assertEquals(1, op("&", 5, 3));
		// -16 is 0xFFFFFFF0, and an unsigned shift of 28 places leaves 0xF, which is 15.
		assertEquals(15, op(">>>", -16, 28));
		assertEquals(1L << 40, op("<<", 1L, 40));
		// Each row pairs an operator with operands it must refuse: && on a non-boolean, < between
		// a String and a number, an unknown operator, and - on a String.
		for (Object[] bad : new Object[][] { { "&&", 1, true }, { "<", "a", 1 }, { "**", 1, 2 }, { "-", "a", 1 } }) {
			try {
				op((String) bad[0], bad[1], bad[2]);
				fail("no error for " + bad[0]);
			} catch (RuntimeException e) {
				// 预期
			}
		}
	}
}
