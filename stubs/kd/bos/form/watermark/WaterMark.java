// Stand-in for the Cosmic platform's watermark setting: the text drawn over each printed page.
package kd.bos.form.watermark;

public class WaterMark {
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
