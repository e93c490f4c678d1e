/*
 * JUnit tests for ARelationalNode in which each node appends its label to a shared StringBuilder
 * from ensureThisNode, so the buffer records the order nodes are computed. Three acyclic graphs
 * expect every node computed once with preps first, giving 0123 after changing node 0. A fourth
 * graph with a cycle expects CircularReferenceException.
 */
package kd.bos.print.core.ctrl.reportone.r1.form.engine.x.common;

import junit.framework.TestCase;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ctrl.exception.CircularReferenceException;

/**
 * ARelationalNode单元测试
 * <p>
 */
public class TestRelation extends TestCase {

    private static final Log log = LogFactory.getLog(TestRelation.class);

    private static class RelationalTest extends ARelationalNode {

        String s;

        StringBuilder sb;


        RelationalTest(String s, StringBuilder sb) {
            this.s = s;
            this.sb = sb;
        }

        @Override
        protected void ensureThisNode(Object arg) {
            sb.append(s);
        }

        public Object getSureUser() {
            return this;
        }


        @Override
        public String toString() {
            return s;
        }
    }


    /*
    3
    |
    1 -- 2
    |  /
    0
     */
    public void test1() {
        StringBuilder sb = new StringBuilder();
        ARelationalNode r0 = new RelationalTest("0", sb);
        ARelationalNode r1 = new RelationalTest("1", sb);
        ARelationalNode r2 = new RelationalTest("2", sb);
        ARelationalNode r3 = new RelationalTest("3", sb);
        // r2.setPrepNode(r0) makes r2 depend on r0; in the diagrams, lower nodes are preps of the
        // nodes above them.
        r2.setPrepNode(r0);
        r1.setPrepNode(r0);
        r2.setPrepNode(r1);
        r3.setPrepNode(r1);
        r0.change(null);
        assertEquals(sb.toString(), "0123");
    }

    /*
    3
    |
    2 -- 1
    |  /
    0
    */
    public void test2() {
        StringBuilder sb = new StringBuilder();
        ARelationalNode r0 = new RelationalTest("0", sb);
        ARelationalNode r1 = new RelationalTest("1", sb);
        ARelationalNode r2 = new RelationalTest("2", sb);
        ARelationalNode r3 = new RelationalTest("3", sb);
        r2.setPrepNode(r0);
        r1.setPrepNode(r0);
        r2.setPrepNode(r1);
        // Unlike test1, 3 depends on 2, so 3 is reached through 2's post walk.
        r3.setPrepNode(r2);
        r0.change(null);
        assertEquals(sb.toString(), "0123");
    }

    /*
    3
    | \
    2 -- 1
    |  /
    0
    */
    public void test3() {
        StringBuilder sb = new StringBuilder();
        ARelationalNode r0 = new RelationalTest("0", sb);
        ARelationalNode r1 = new RelationalTest("1", sb);
        ARelationalNode r2 = new RelationalTest("2", sb);
        ARelationalNode r3 = new RelationalTest("3", sb);
        r2.setPrepNode(r0);
        r1.setPrepNode(r0);
        r2.setPrepNode(r1);
        r3.setPrepNode(r1);
        // 3 is reached from 2's post walk while 1 is already SURE_SELF, and it is not computed
        // again when 1's posts are walked.
        r3.setPrepNode(r2);
        r0.change(null);
        assertEquals(sb.toString(), "0123");
    }


    /*
    2
    | \
    0 -1
     */
    public void test4() {
        StringBuilder sb = new StringBuilder();
        ARelationalNode r0 = new RelationalTest("0", sb);
        ARelationalNode r1 = new RelationalTest("1", sb);
        ARelationalNode r2 = new RelationalTest("2", sb);
        r1.setPrepNode(r0);
        r2.setPrepNode(r0);
        r2.setPrepNode(r1);
        // 形成循环引用
        r0.setPrepNode(r2);
        try {
            // change marks 0, 1 and 2 UNSURE. Ensuring 0 sets it CRITICAL and resolves its prep 2,
            // which finds its own prep 0 still CRITICAL and throws before anything is appended.
            r0.change(null);
            fail();
        } catch (CircularReferenceException ex) {
            // Reaching here is the expected outcome; the exception is only logged.
            log.error(ex);
        }
    }


}
