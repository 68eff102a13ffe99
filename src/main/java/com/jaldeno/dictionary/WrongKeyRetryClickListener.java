package com.jaldeno.dictionary;

import android.content.DialogInterface;

/**
 * Asks for the key again after a wrong one.
 */
class WrongKeyRetryClickListener implements DialogInterface.OnClickListener {

	final Main main;

	WrongKeyRetryClickListener(Main main) {
		this.main = main;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Reopens the key entry dialog; the wrong-key dialog is dismissed by its own button.
		this.main.showKeyDialog();
	}
}
