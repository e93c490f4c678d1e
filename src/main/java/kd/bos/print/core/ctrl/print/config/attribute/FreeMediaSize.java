/*
 * A MediaSize with caller-chosen dimensions, named by a MediaSizeNameExtend so that
 * printer-specific papers can be given a size.
 */
package kd.bos.print.core.ctrl.print.config.attribute;

import javax.print.attribute.standard.MediaSize;

/**
 * 自定义尺寸的纸张
 */
public class FreeMediaSize extends MediaSize {
	private static final long serialVersionUID = 1L;

	public FreeMediaSize(float x, float y, int units, MediaSizeNameExtend name) {
		super(x, y, units, name);
	}
}
