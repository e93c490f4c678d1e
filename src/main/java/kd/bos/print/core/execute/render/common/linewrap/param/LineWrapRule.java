/*
 * Enum read by the wrap code, which compares the chosen rule against NoWrap.
 */
package kd.bos.print.core.execute.render.common.linewrap.param;

/**
 * 折行规则：Wrap按宽度折行，NoWrap不折行（只在换行符处换行）
 */
public enum LineWrapRule {
	Wrap, NoWrap
}
