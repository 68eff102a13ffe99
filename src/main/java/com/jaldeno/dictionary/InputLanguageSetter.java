package com.jaldeno.dictionary;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Tells the input method of a dedicated device which language (and keyboard mode) the search box takes.
 */
class InputLanguageSetter {

	final Main main;
	final EditText searchBox;

	InputLanguageSetter(Main main, EditText searchBox) {
		this.main = main;
		this.searchBox = searchBox;
	}

	/**
	 * mode is 512 for code page 1251 languages, else 0; language is the lower-case three-letter name.
	 */
	void load(int mode, String language) {
		// Options read like "lang=eng,mode=512"; the input method sees them only after the restart
		// below.
		this.searchBox.setPrivateImeOptions("lang=" + language + ",mode=" + mode);
		InputMethodManager imm = (InputMethodManager) this.main.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Restarting makes the input method take the new options now rather than on the next
		// focus.
		imm.restartInput(this.searchBox);
	}
}
