/*
 * Dialog click handler for the source-language list: it maps the tapped position through the
 * adapter to a language value and asks the main activity to switch to the new pair.
 */
package com.jaldeno.dictionary;

import android.content.DialogInterface;

/**
 * Makes the picked language the source of the pair; the target stays.
 */
class SourceLangClickListener implements DialogInterface.OnClickListener {

	final Main main;
	final LanguageAdapter adapter;
	final Dictionary dictionary;

	SourceLangClickListener(Main main, LanguageAdapter adapter, Dictionary dictionary) {
		this.main = main;
		this.adapter = adapter;
		this.dictionary = dictionary;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int language = ((LangEntry) this.adapter.getItem(which)).value;
		// The kept side is read from the dictionary when the tap happens, not when the dialog
		// opened.
		this.main.changePair(language, this.dictionary.getLang(true).language.value);
		dialog.dismiss();
	}
}
