package com.jaldeno.dictionary;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * BACK on the wrong-key dialog ends the activity, so the key cannot be skipped.
 */
class WrongKeyKeyListener implements DialogInterface.OnKeyListener {

	final Main main;

	WrongKeyKeyListener(Main main) {
		this.main = main;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// BACK is consumed so the dialog is not just dismissed; other keys keep their default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.main.finish();
			return true;
		}
		return false;
	}
}
