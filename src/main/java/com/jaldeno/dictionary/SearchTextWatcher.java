package com.jaldeno.dictionary;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Locale;

/**
 * Re-runs the search of the main screen each time the text of the search box changes.
 */
class SearchTextWatcher implements TextWatcher {

	final Main main;
	final EditText edit;
	/**
	 * Fixed at construction; a later device locale change is not seen.
	 */
	final Locale locale;

	SearchTextWatcher(Main main, EditText edit, Locale locale) {
		this.main = main;
		this.edit = edit;
		this.locale = locale;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every change, including text set by code through setText.
		this.main.onSearchTextChanged(this.edit, this.locale);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
