/*
 * Finds the source language's three-letter code and code page in the listener's dictionary and
 * passes both to InputLanguageSetter for the search box.
 */
package com.jaldeno.dictionary;

class InputLanguageRunnable implements Runnable {
	InputLanguageRunnable(MainFocusChangeListener parent) {
		this.parent = parent;
	}

	final MainFocusChangeListener parent;

	public void run() {

		String abbrev3 = this.parent.dictionary.GetShortLngName(
				this.parent.dictionary.NgetLanguageCode(false)).toLowerCase();
		// When the short name is empty, the enum's abbr3 for the source language is used instead.
		if (abbrev3.length() == 0)
			abbrev3 = this.parent.dictionary.getLang(false).language.abbr3
					.toLowerCase();
		int codePage = this.parent.dictionary.NgetCodePage(false);
		// Code page 1251 becomes 512; every other code page becomes 0.
		new InputLanguageSetter(this.parent.main, this.parent.searchBox).load(
				codePage == 1251 ? 512 : 0, abbrev3);
	}
}
