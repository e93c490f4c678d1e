/*
 * Checks that GridExprParser.parse followed by getExprString reproduces the input text exactly,
 * which pins down spacing, quoting and which brackets are kept. Malformed expressions must throw.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.common.gridcompute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class GridExprParserTest {

	@Test
	public void readsBackWhatGetExprStringWritesWithPrecedence() {
		// Brackets appear only where precedence needs them, so the printed string matches the
		// input.
		String[] exprs = { "sum(\"group\", \"level2\", getFieldValue(\"qty\") * (getFieldValue(\"price\") - 1.5))",
				"(count(\"area\", \"level0\", getFieldValue(\"qty\")) + 2) / avg(\"mix\", \"level1\", getFieldValue(\"qty\"))",
				"max(\"add\", \"level0\", getFieldValue(\"a\")) - min(\"area\", \"level0\", getFieldValue(\"b\")) * 3" };
		for (String expr : exprs) {
			assertEquals(expr, GridExprParser.parse(expr).getExprString());
		}
		// Bad inputs: an unclosed call, a bare getFieldValue with no aggregate, an unrecognised
		// second argument, an unknown aggregate name, and trailing tokens.
		for (String bad : new String[] { "sum(\"area\", \"level0\"", "getFieldValue(\"qty\")", "sum(\"area\", \"x\", 1)",
				"total(\"area\", \"level0\", 1)", "sum(\"area\", \"level0\", 1) 2" }) {
			try {
				GridExprParser.parse(bad);
				fail(bad);
			} catch (RuntimeException e) {
				// 读不了的式子报错（R1PrintRuntimeException，不支持的运算类型为 RuntimeException）
			}
		}
	}

	@Test
	public void bracketsARightOperandOfEqualPriority() {
		// a - (b + 1) and x / (2 * y): a right operand with the same priority as its operator
		// keeps its brackets, since dropping them would change the value.
		for (String expr : new String[] { "sum(\"group\", \"level0\", getFieldValue(\"a\") - (getFieldValue(\"b\") + 1))",
				"count(\"area\", \"level0\", getFieldValue(\"a\")) / (2 * max(\"area\", \"level0\", getFieldValue(\"b\")))" }) {
			assertEquals(expr, GridExprParser.parse(expr).getExprString());
		}
	}
}
