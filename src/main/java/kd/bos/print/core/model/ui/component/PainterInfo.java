/*
 * Painting context passed down the painter tree. Most values go through the inherited invokeGet
 * and invokeSet by method name, while the encoding and current page index are plain fields.
 */
package kd.bos.print.core.model.ui.component;

import kd.bos.print.core.ctrl.print.IVariantParser;
import kd.bos.print.core.ctrl.print.config.PrintJobConfig;

/**
 * 绘制时的上下文：打印设置、变量解析器、当前页号、编码
 */
public class PainterInfo extends PainterInfoProxy {
	private String encode;
	private int pageIndex;

	/** 没有打印设置时，只有缩放、打印设置及已设的变量解析器可取，其余为null */
	@Override
	public Object invokeGet(String methodName) {
		// getAttributeManager calls super.invokeGet directly, so this check does not recurse into
		// itself.
		if (getAttributeManager() == null && !"getScaleX".equals(methodName) && !"getScaleY".equals(methodName))
			return "getVariantParser".equals(methodName) ? parser : null;
		return super.invokeGet(methodName);
	}

	public PrintJobConfig getAttributeManager() {
		return (PrintJobConfig) super.invokeGet("getAttributeManager");
	}

	public void setAttributeManager(PrintJobConfig attributeManager) {
		invokeSet("setAttributeManager", attributeManager);
	}

	public void setVariantParser(IVariantParser parser) {
		invokeSet("setVariantParser", parser);
	}

	public double getScaleY() {
		// The scale must be set; a null result fails on unboxing with NullPointerException.
		return (Double) invokeGet("getScaleY");
	}

	public String getEncode() {
		return encode;
	}

	public void setEncode(String encode) {
		this.encode = encode;
	}

	/** 当前绘制的纸张序号（从0起），由Paper.painting设置 */
	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * Paper sets this before drawing its content, so every child reads the index of the paper
	 * being drawn.
	 */
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
}
