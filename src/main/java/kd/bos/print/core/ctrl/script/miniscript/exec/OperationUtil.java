/*
 * Evaluates the script's binary operators on operand values that are already resolved. op turns
 * the script's Null marker into Java null, then dispatches on the operator text: + concatenates
 * when either side is a String, arithmetic and bit operators promote both operands to the wider of
 * their ranks, and relational operators go through compare. && and || receive both operands
 * already evaluated, so nothing short-circuits here, and every failure is a RuntimeException
 * naming the bad value.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Objects;

import kd.bos.print.core.ctrl.script.miniscript.exec.objs.Null;

/**
 * 脚本的二元运算。数值按 TypeValueMap 的宽度提升：不宽于 int 的算 Integer，其次 Long、Float、Double，
 * 其余数值（BigDecimal、BigInteger…）算 BigDecimal；Character 按其编码参与运算。
 */
public class OperationUtil {
	/**
	 * Promotion ranks, compared with the type values TypeValueMap returns; the larger rank of the
	 * two operands picks the type used.
	 */
	private static final int INT = 3, LONG = 4, FLOAT = 5, DOUBLE = 6, DECIMAL = 7;

	private OperationUtil() {
	}

	public static Object op(String op, Object a, Object b) {
		if (a instanceof Null)
			a = null;
		if (b instanceof Null)
			b = null;
		switch (op) {
		case "+":
			// String.valueOf prints null as "null", so "a" + Null gives "anull".
			if (a instanceof String || b instanceof String)
				return String.valueOf(a) + b;
			return arith(op, a, b);
		case "-":
		case "*":
		case "/":
		case "%":
			return arith(op, a, b);
		case "==":
			return equal(a, b);
		case "!=":
			return !equal(a, b);
		case "<":
			return compare(a, b) < 0;
		case ">":
			return compare(a, b) > 0;
		case "<=":
			return compare(a, b) <= 0;
		case ">=":
			return compare(a, b) >= 0;
		case "&&":
			return bool(a) && bool(b);
		case "||":
			return bool(a) || bool(b);
		case "&":
		case "|":
		case "^":
			if (a instanceof Boolean && b instanceof Boolean)
				return "&".equals(op) ? bool(a) & bool(b) : "|".equals(op) ? bool(a) | bool(b) : bool(a) ^ bool(b);
			return bits(op, a, b);
		case "<<":
		case ">>":
		case ">>>":
			return bits(op, a, b);
		default:
			throw new RuntimeException("Unsupported operator: " + op);
		}
	}

	/**
	 * A Character counts as its code, so 'A' acts as the int 65; null or any other type throws.
	 */
	private static Number num(Object v) {
		if (v instanceof Number)
			return (Number) v;
		if (v instanceof Character)
			return (int) (Character) v;
		throw new RuntimeException("\"" + v + "\" is not a number.");
	}

	/**
	 * Classes TypeValueMap does not know rank as DECIMAL, and any rank below INT is lifted to INT.
	 */
	private static int rank(Number n) {
		int r = TypeValueMap.getTypeValue(n.getClass());
		return r == TypeValueMap.TYPE_UNKNOW ? DECIMAL : Math.max(r, INT);
	}

	private static BigDecimal decimal(Number n) {
		return n instanceof BigDecimal ? (BigDecimal) n : new BigDecimal(n.toString());
	}

	private static Object arith(String op, Object a, Object b) {
		Number x = num(a), y = num(b);
		// Example: Integer 7 / Long 2 picks LONG and gives 3L, while Integer 7 / Double 2.0 picks
		// DOUBLE and gives 3.5.
		switch (Math.max(rank(x), rank(y))) {
		case INT: {
			int i = x.intValue(), j = y.intValue();
			// int and long results wrap on overflow, and / or % by zero throws
			// ArithmeticException; the float and double cases give Infinity or NaN instead.
			return "+".equals(op) ? i + j : "-".equals(op) ? i - j : "*".equals(op) ? i * j : "/".equals(op) ? i / j : i % j;
		}
		case LONG: {
			long i = x.longValue(), j = y.longValue();
			return "+".equals(op) ? i + j : "-".equals(op) ? i - j : "*".equals(op) ? i * j : "/".equals(op) ? i / j : i % j;
		}
		case FLOAT: {
			float i = x.floatValue(), j = y.floatValue();
			return "+".equals(op) ? i + j : "-".equals(op) ? i - j : "*".equals(op) ? i * j : "/".equals(op) ? i / j : i % j;
		}
		case DOUBLE: {
			double i = x.doubleValue(), j = y.doubleValue();
			return "+".equals(op) ? i + j : "-".equals(op) ? i - j : "*".equals(op) ? i * j : "/".equals(op) ? i / j : i % j;
		}
		default: {
			BigDecimal i = decimal(x), j = decimal(y);
			switch (op) {
			case "+":
				return i.add(j);
			case "-":
				return i.subtract(j);
			case "*":
				return i.multiply(j);
			case "/":
				// DECIMAL128 keeps 34 significant digits, so 1 / 3 rounds instead of throwing for
				// a non-terminating quotient.
				return i.divide(j, MathContext.DECIMAL128);
			default:
				return i.remainder(j);
			}
		}
		}
	}

	private static boolean equal(Object a, Object b) {
		// Objects.equals would find Integer 1 and Double 1.0 unequal, but by value they compare 0;
		// BigDecimal 1.0 also equals 1.00 because compareTo ignores scale.
		if ((a instanceof Number || a instanceof Character) && (b instanceof Number || b instanceof Character))
			return compare(a, b) == 0;
		return Objects.equals(a, b);
	}

	private static int compare(Object a, Object b) {
		if ((a instanceof Number || a instanceof Character) && (b instanceof Number || b instanceof Character)) {
			Number x = num(a), y = num(b);
			if (rank(x) <= DOUBLE && rank(y) <= DOUBLE && !(Double.isFinite(x.doubleValue()) && Double.isFinite(y.doubleValue())))
				return Double.compare(x.doubleValue(), y.doubleValue()); // 无穷大或非数没有 BigDecimal
			// Finite values compare exactly as BigDecimal, so Long 2^53 + 1 still ranks above 2^53
			// even though both round to the same double.
			return decimal(x).compareTo(decimal(y));
		}
		if (a instanceof Comparable && b != null && a.getClass() == b.getClass())
			return ((Comparable) a).compareTo(b);
		if (a instanceof java.util.Date && b instanceof java.util.Date)
			return ((java.util.Date) a).compareTo((java.util.Date) b);
		throw new RuntimeException("Can not compare \"" + a + "\" with \"" + b + "\".");
	}

	private static boolean bool(Object v) {
		if (v instanceof Boolean)
			return (Boolean) v;
		throw new RuntimeException("\"" + v + "\" should be boolean type.");
	}

	private static Object bits(String op, Object a, Object b) {
		Number x = num(a), y = num(b);
		if (rank(x) > LONG || rank(y) > LONG)
			throw new RuntimeException("Operator " + op + " needs integral values.");
		// Long is used when the left side is long, or when the right side is long for &, | and ^.
		// A shift keeps the left operand's type, so int 1 << 33L shifts by 33 & 31 = 1 and gives
		// 2.
		if (rank(x) == LONG || (rank(y) == LONG && op.length() == 1)) {
			long i = x.longValue(), j = y.longValue();
			switch (op) {
			case "&": return i & j;
			case "|": return i | j;
			case "^": return i ^ j;
			case "<<": return i << j;
			case ">>": return i >> j;
			default: return i >>> j;
			}
		}
		int i = x.intValue(), j = y.intValue();
		switch (op) {
		case "&": return i & j;
		case "|": return i | j;
		case "^": return i ^ j;
		case "<<": return i << j;
		case ">>": return i >> j;
		default: return i >>> j;
		}
	}
}
