/*
 * Picture widget holding image bytes and a scale type, output by PictureRunner.
 */
package kd.bos.print.core.model.widget;

import kd.bos.print.core.model.widget.runner.IRunner;
import kd.bos.print.core.model.widget.runner.PictureRunner;

/**
 * 图片控件
 */
public class PWPicture extends AbstractPrintWidget {
	private int scaleType;
	/**
	 * The setter stores the caller's array itself, so later changes to that array show in the
	 * widget, and copies share it too.
	 */
	private byte[] image;

	@Override
	public String getType() {
		return "Picture";
	}

	@Override
	public IRunner getRunner() {
		return new PictureRunner();
	}

	/** 3 为按图片自动缩放 */
	public int getScaleType() {
		return scaleType;
	}

	public void setScaleType(int scaleType) {
		this.scaleType = scaleType;
	}

	/** 取到的图片字节 */
	public byte[] getImage() {
		return image;
	}

	public void setImage(byte[] image) {
		this.image = image;
	}
}
