/*
 * Shared empty arrays, a shared NullIterator instance and BigDecimal bounds of the int and long
 * ranges, usable for range checks before narrowing.
 */
package kd.bos.print.core.ctrl.reportone.r1.form.engine.x.common;

import java.math.BigDecimal;

/**
 * 常量
 */

public class Constant {
    public final static Object[] NULL_OBJECT_ARRAY = new Object[0];
    public final static Class[] NULL_CLASS_ARRAY = new Class[0];
    public final static String[] NULL_STRING_ARRAY = new String[0];
    public final static NullIterator NULL_ITERATOR = NullIterator.getInstance();

    public final static BigDecimal MAX_INT_DECIMAL = new BigDecimal(Integer.MAX_VALUE);
    public final static BigDecimal MIN_INT_DECIMAL = new BigDecimal(Integer.MIN_VALUE);
    public final static BigDecimal MAX_LONG_DECIMAL = new BigDecimal(Long.MAX_VALUE);
    public final static BigDecimal MIN_LONG_DECIMAL = new BigDecimal(Long.MIN_VALUE);

    /**
     * valueOf(0.0) gives scale 1, so equals differs from BigDecimal.ZERO while compareTo returns
     * 0.
     */
    public final static BigDecimal DECIMAL_0 = BigDecimal.valueOf(0.0);
}
