/*
 * Designer field with a name and an optional display alias; identity rests on the name alone, so
 * fields that differ only in alias are equal and hash alike.
 */
package kd.bos.print.core.ctrl.reportone.r1.common.designercore.data;

import kd.bos.print.core.ctrl.common.util.StringUtil;

/**
 * 设计时的字段：字段名与显示的别名
 */
public class Field {
	private String name;
	private String alias;

	public static Field valueOf(String name, String alias) {
		Field f = new Field();
		f.setName(name);
		f.setAlias(alias);
		return f;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	/** 设计器里显示的文字：[别名]，没有别名时为 [字段名] */
	public String toDrawString() {
		// Example: alias "Amount" gives "[Amount]"; an alias that StringUtil counts as empty, with
		// name "amt", gives "[amt]".
		return "[" + (StringUtil.isEmptyString(alias) ? name : alias) + "]";
	}

	/** 字段名相同即同一字段，null 只与 null 相同 */
	public static boolean equals(Field f1, Field f2) {
		return f1 == null ? f2 == null : f2 != null && StringUtil.equals(f1.getName(), f2.getName());
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Field && equals(this, (Field) obj);
	}

	@Override
	public int hashCode() {
		// Hashes the name only, which keeps it consistent with equals.
		return name == null ? 0 : name.hashCode();
	}
}
