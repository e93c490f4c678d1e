/*
 * Accumulates one column statistic (sum, average, max, min or count) over the rows of a print
 * grid, using a wrapped horizontal expression as the per-row value. Each computing call first
 * evaluates that expression, then folds its return value into running totals held in this
 * instance. confirmReturnValue copies the current total into _returnValue, either for a matching
 * group level or for the whole area (level -1). clearStat resets the totals when a group or area
 * restarts.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.common.gridcompute;

import java.math.BigDecimal;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.print.core.ctrl.common.variant.SyntaxErrorException;
import kd.bos.print.core.ctrl.common.variant.Variant;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;

/**
 * 运算类表达式
 */
public class VExpr extends AbstractExpr {

	/**
	 * Statistic type codes; stat and getValue match them by exact value, not as bit masks.
	 */
	public static final int TYPE_SUM = 0x10; // 累计
	public static final int TYPE_AVG = 0x20; // 平均
	public static final int TYPE_MAX = 0x40; // 最大
	public static final int TYPE_MIN = 0x80; // 最小
	public static final int TYPE_COUNT = 0x100; // 次数
	// 运算范围
	public static final int RANGE_GROUP = 1; // 组内运算
	/**
	 * Range codes decide how a level of -1 is treated: clearStat resets RANGE_AREA and
	 * RANGE_AREA_GROUP there, and confirmReturnValue publishes RANGE_AREA, RANGE_ADD and
	 * RANGE_AREA_GROUP.
	 */
	public static final int RANGE_AREA = 2; // 区域运算
	public static final int RANGE_ADD = 4; // 跨区运算
	public static final int RANGE_AREA_GROUP = 8; // 混合运算(目前用作区域内分组)

	private static final String BOS_PRINT_CORE = "bos-print-core";

	/**
	 * Sentinels that seed MAX and MIN so any ordinary first value replaces them; getMax and getMin
	 * test identity with them to tell that no value was seen.
	 */
	private static final Variant SYS_MIN = new Variant(-Double.MAX_VALUE);
	private static final Variant SYS_MAX = new Variant(Double.MAX_VALUE);

	private boolean _showGroupStatLast = false; // 是否分组统计后置

	private int _level; // 运算区域
	private int _type; // 运算类型
	private int _range; // 运算范围
	private AbstractHExpr _hExpr; // 水平表达式
	/**
	 * Cached by hashCode, where 0 means not yet computed.
	 */
	private int _hashCode; // 哈希值
	/**
	 * Row count for AVG and COUNT; both count rows whose value is null.
	 */
	private int _count; // AVG(COUNT), COUNT
	private Variant _runtimeValue; // SUM(VALUE), AVG(VALUE) ,MAX, MIN
	/**
	 * Filled only by SUM; it is published as the area result for RANGE_AREA_GROUP and reset at
	 * level -1 separately from _runtimeValue.
	 */
	private Variant _runtimeValue2; // 汇总额（包含分组汇总）

	public VExpr(int type, int range, int level, AbstractHExpr hExpr) {
		_type = type;
		_range = range;
		_level = level;
		_hExpr = hExpr;
	}

	/**
	 * 获取运算类型
	 */
	public int getType() {
		return _type;
	}

	/**
	 * 获取运算范围
	 */
	public int getRange() {
		return _range;
	}

	/**
	 * 获取运算区域
	 */
	public int getLevel() {
		return _level;
	}

	/**
	 * 获取统计的表达式
	 */
	public AbstractHExpr getTargetExpr() {
		return _hExpr;
	}

	public boolean isShowGroupStatLast() {
		return _showGroupStatLast;
	}

	public void setShowGroupStatLast(boolean showGroupStatLast) {
		this._showGroupStatLast = showGroupStatLast;
	}

	/**
	 * Builds text such as sum("group", "level1", <target>) for type SUM, range GROUP and level 1;
	 * an unknown type or range throws.
	 */
	@Override
	public String getExprString() {
		StringBuilder result = new StringBuilder();
		result.append(typeToString(getType()));
		result.append("(");
		result.append('"');
		result.append(rangeToString(getRange()));
		result.append('"');
		result.append(", ");
		result.append('"');
		result.append("level");
		result.append(_level);
		result.append('"');
		result.append(", ");
		result.append(_hExpr.getExprString());
		result.append(")");
		return result.toString();
	}

	/**
	 * Maps a type code to its script keyword; any other code throws a RuntimeException with a
	 * localized message.
	 */
	public static String typeToString(int type) {
		switch (type) {
		case VExpr.TYPE_SUM:
			return "sum";
		case VExpr.TYPE_AVG:
			return "avg";
		case VExpr.TYPE_MAX:
			return "max";
		case VExpr.TYPE_MIN:
			return "min";
		case VExpr.TYPE_COUNT:
			return "count";
		}
		throw new RuntimeException(ResManager.loadKDString("不支持的运算类型", "VExpr_0", BOS_PRINT_CORE, new Object[0]));
	}

	/**
	 * Case-insensitive inverse of typeToString, so "SUM" and "sum" both give TYPE_SUM; unknown or
	 * null text throws.
	 */
	public static int typeFromString(String strType) {
		if ("sum".equalsIgnoreCase(strType)) {
			return VExpr.TYPE_SUM;
		}
		if ("avg".equalsIgnoreCase(strType)) {
			return VExpr.TYPE_AVG;
		}
		if ("max".equalsIgnoreCase(strType)) {
			return VExpr.TYPE_MAX;
		}
		if ("min".equalsIgnoreCase(strType)) {
			return VExpr.TYPE_MIN;
		}
		if ("count".equalsIgnoreCase(strType)) {
			return VExpr.TYPE_COUNT;
		}
		throw new RuntimeException(ResManager.loadKDString("不支持的运算类型", "VExpr_0", BOS_PRINT_CORE, new Object[0]));
	}

	/**
	 * RANGE_AREA_GROUP is written as "mix"; rangeFromString accepts the same words, ignoring case.
	 */
	public static String rangeToString(int range) {
		switch (range) {
		case VExpr.RANGE_GROUP:
			return "group";
		case VExpr.RANGE_AREA:
			return "area";
		case VExpr.RANGE_ADD:
			return "add";
		case VExpr.RANGE_AREA_GROUP:
			return "mix";
		}
		throw new RuntimeException(ResManager.loadKDString("不支持的运算范围", "VExpr_1", BOS_PRINT_CORE, new Object[0]));
	}

	public static int rangeFromString(String strRange) {
		if ("group".equalsIgnoreCase(strRange)) {
			return VExpr.RANGE_GROUP;
		}
		if ("area".equalsIgnoreCase(strRange)) {
			return VExpr.RANGE_AREA;
		}
		if ("add".equalsIgnoreCase(strRange)) {
			return VExpr.RANGE_ADD;
		}
		if ("mix".equalsIgnoreCase(strRange)) {
			return VExpr.RANGE_AREA_GROUP;
		}
		throw new RuntimeException(ResManager.loadKDString("不支持的运算范围", "VExpr_1", BOS_PRINT_CORE, new Object[0]));
	}

	/**
	 * Copies the target expression and the running count and totals, so the clone continues the
	 * statistic from its current state.
	 */
	@Override
	public AbstractExpr runtimeClone() {
		AbstractHExpr hExpr = (AbstractHExpr) _hExpr.runtimeClone();
		VExpr vExpr = new VExpr(_type, _range, _level, hExpr);
		vExpr._count = _count;
		vExpr._runtimeValue = new Variant(_runtimeValue);
		vExpr._runtimeValue2 = new Variant(_runtimeValue2);
		return vExpr;
	}

	/**
	 * Null values are skipped by every type, but AVG and COUNT still count the row; e.g. rows 4,
	 * null, 8 under AVG give sum 12, count 3 and average 4.
	 */
	private void stat(IWidgetExecuteHelper helper, String ds) throws SyntaxErrorException {
		Variant value = _hExpr.getReturnValue();
		boolean isNullValue = value.isNull() || (null == value.getValue()); // 值空判断
		switch (getType()) {
		case TYPE_SUM:
			if (!isNullValue) {
				getSum().add(value);
				getSum2().add(value);
			}
			break;
		case TYPE_AVG:
			if (!isNullValue) {
				getSum().add(value);
			}
			_count++;
			break;
		case TYPE_MAX:
			if (!isNullValue) {
				// On first use getExtremum seeds the sentinel, so the first non-null value
				// replaces it.
				if (getExtremum().lessThan(value)) {
					_runtimeValue = value;
				}
			}
			break;
		case TYPE_MIN:
			if (!isNullValue) {
				if (getExtremum().greaterThan(value)) {
					_runtimeValue = value;
				}
			}
			break;
		case TYPE_COUNT:
			_count++;
			break;
		default:
			break;
		}
	}

	/**
	 * Zero rows yield 0 instead of dividing by zero; the sum is wrapped in a new Variant before
	 * the divide.
	 */
	private Variant getAvg() throws SyntaxErrorException {
		if (getCount() == 0) {
			return new Variant(0);
		} else {
			return new Variant(getSum()).divide(new Variant(getCount()));
		}
	}

	private int getCount() {
		return _count;
	}

	/**
	 * Starts lazily at BigDecimal 0 and starts again at 0 after a clear, so a SUM over only null
	 * values returns 0.
	 */
	private Variant getSum() {
		if (_runtimeValue == null || _runtimeValue.isNull()) {
			_runtimeValue = new Variant(new BigDecimal("0"));
		}
		return _runtimeValue;
	}

	private Variant getSum2() {
		if (_runtimeValue2 == null || _runtimeValue2.isNull()) {
			_runtimeValue2 = new Variant(new BigDecimal("0"));
		}
		return _runtimeValue2;
	}

	/**
	 * Returns null when no non-null value was gathered, detected by the sentinel still being held.
	 */
	private Variant getMax() {
		if (getExtremum() == SYS_MIN) {
			return null;
		}
		return getExtremum();
	}

	private Variant getMin() {
		if (getExtremum() == SYS_MAX) {
			return null;
		}
		return getExtremum();
	}

	/**
	 * Seeds _runtimeValue with SYS_MIN for MAX and with SYS_MAX otherwise; only the MAX and MIN
	 * paths call it.
	 */
	private Variant getExtremum() {
		if (_runtimeValue == null) {
			if (getType() == TYPE_MAX) {
				_runtimeValue = SYS_MIN;
			} else {
				_runtimeValue = SYS_MAX;
			}
		}
		return _runtimeValue;
	}

	/**
	 * Reads the statistic for the current type; an unknown type yields null.
	 */
	private Variant getValue() throws SyntaxErrorException {
		switch (getType()) {
		case TYPE_SUM:
			return getSum();
		case TYPE_AVG:
			return getAvg();
		case TYPE_MAX:
			return getMax();
		case TYPE_MIN:
			return getMin();
		case TYPE_COUNT:
			return new Variant(getCount());
		}
		return null;
	}

	@Override
	public void computing(IWidgetExecuteHelper helper, String ds) throws SyntaxErrorException {
		// The target must be evaluated first, because stat reads its return value.
		_hExpr.computing(helper, ds);
		stat(helper, ds);
	}

	/**
	 * At level -1, RANGE_AREA loses all state, RANGE_AREA_GROUP loses only its second sum and its
	 * result, and other ranges keep everything. Any level number not greater than _level clears
	 * all state; e.g. clearing level 1 resets statistics at levels 1, 2 and 3.
	 */
	@Override
	public void clearStat(int level) {
		if (level == -1) {
			if (getRange() == VExpr.RANGE_AREA) {
				clearValue();
			} else if (getRange() == VExpr.RANGE_AREA_GROUP) {
				_runtimeValue2 = null;
				_returnValue = null;
			}
		} else if (level <= _level) {
			clearValue();
		}
	}

	private void clearValue() {
		_count = 0;
		_runtimeValue = null;
		_runtimeValue2 = null;
		_returnValue = null;
	}

	/**
	 * Level -1 publishes the area total for RANGE_AREA and RANGE_ADD once any value or row was
	 * gathered, and the second sum for RANGE_AREA_GROUP. Otherwise only an exact level match
	 * publishes, and the previous _returnValue is kept.
	 */
	@Override
	public void confirmReturnValue(int level) throws SyntaxErrorException {
		if (level == -1) {
			if ((getRange() == VExpr.RANGE_AREA || getRange() == VExpr.RANGE_ADD) && (_runtimeValue != null || _count > 0)) {
				_returnValue = new Variant(getValue());
			} else if (getRange() == VExpr.RANGE_AREA_GROUP && _runtimeValue2 != null) {
				_returnValue = new Variant(_runtimeValue2);
			}
		} else if (level == _level) {
			_returnValue = new Variant(getValue());
		}
	}

	/**
	 * Ignores running values, matching hashCode, so expressions with the same definition compare
	 * equal whatever they have accumulated.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof VExpr) {
			VExpr another = (VExpr) obj;
			return (this._level == another.getLevel()) && (this._type == another.getType())
					&& (this._range == another.getRange()) && this._hExpr.equals(another.getTargetExpr());
		}
		return false;
	}

	@Override
	public int hashCode() {
		// E.g. target hash 5, level 1, range 2 and type 0x10 give 5*21+1=106, 106*21+2=2228 and
		// 2228*21+16=46804; a result of 0 is computed again on each call.
		if (_hashCode == 0) {
			_hashCode = _hExpr.hashCode();
			_hashCode = _hashCode * 21 + _level;
			_hashCode = _hashCode * 21 + _range;
			_hashCode = _hashCode * 21 + _type;
		}
		return _hashCode;
	}
}
