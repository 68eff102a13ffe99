/*
 * Resolves a language id to its eLang, to a resource id found from that eLang's name, and to a
 * right-to-left flag taken from owner.
 */
package com.jaldeno.dictionary;

public class LanguageInfo {
	public final eLang language;
	public final int code;
	public final boolean rightToLeft;

	final Dictionary owner;

	public LanguageInfo(Dictionary owner, int langId) {
		this.owner = owner;
		language = eLang.fromInt(langId);
		code = AppUtils.getResId(language.toString());
		rightToLeft = owner.NisRTL(langId);
	}
}
