/*
 * Supported print languages, each tied to a JDK locale; lookup by name ignores case.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.engine.data;

import java.util.Locale;

/**
 * 打印语言
 */
public enum Language {
	zh_CN(Locale.SIMPLIFIED_CHINESE), zh_TW(Locale.TRADITIONAL_CHINESE), en_US(Locale.US);

	private final Locale locale;

	Language(Locale locale) {
		this.locale = locale;
	}

	public Locale getLocale() {
		return locale;
	}

	/** 按语言代码（如 zh_CN），不认识时为空 */
	public static Language getLanguage(String lang) {
		for (Language language : values()) {
			// "ZH_cn" matches zh_CN, but "zh-CN" with a hyphen, or null, matches nothing and
			// returns null.
			if (language.name().equalsIgnoreCase(lang)) {
				return language;
			}
		}
		return null;
	}
}
