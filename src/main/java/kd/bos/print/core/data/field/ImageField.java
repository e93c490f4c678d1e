/*
 * Field whose value is an image address string, returned as given.
 */
package kd.bos.print.core.data.field;

/**
 * 图片字段，值为图片地址
 */
public class ImageField extends Field {
	private static final long serialVersionUID = 1L;
	private final String url;

	public ImageField(String url) {
		this.url = url;
	}

	@Override
	public Object getValue() {
		return url;
	}
}
