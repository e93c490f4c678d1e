// Stand-in for the Cosmic platform's multi-language text (one language here).
package kd.bos.dataentity.entity;

public class LocaleString implements ILocaleString {
	private final String value;

	public LocaleString(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
