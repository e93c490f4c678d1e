/*
 * Exposes the JUnit 3 class TestRelation as a suite so a test runner picks it up from the test
 * tree.
 */
package kd.bos.print.core.ctrl.reportone.r1.form.engine.x.common;

import junit.framework.TestSuite;

/**
 * 运行src/main中ARelationalNode的单元测试TestRelation
 */
public class TestRelationTest {

	public static junit.framework.Test suite() {
		return new TestSuite(TestRelation.class);
	}
}
