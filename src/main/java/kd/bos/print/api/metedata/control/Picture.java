/*
 * Picture control metadata: a Control whose type string is "Picture" and which adds only an
 * integer scale-type setting.
 */
package kd.bos.print.api.metedata.control;

/**
 * 图片：无数据源时按 bindField 取图片字节，否则取字段（字节或图片地址）
 */
public class Picture extends Control {
	/** 3 为自动缩放 */
	private int scaleType;

	@Override
	public String getType() {
		return "Picture";
	}

	public int getScaleType() {
		return scaleType;
	}

	public void setScaleType(int scaleType) {
		this.scaleType = scaleType;
	}
}
