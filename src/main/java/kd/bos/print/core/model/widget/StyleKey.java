package kd.bos.print.core.model.widget;

/**
 * 插件可改的样式项
 */
public enum StyleKey {
	/** 删除线，值为 Boolean */
	FONT_STRIKETHROUGH
}
