package com.jaldeno.dictionary;

import android.content.DialogInterface;

/**
 * The dialog button that ends the main activity (key exit, engine or config failure, no account).
 */
class ExitClickListener implements DialogInterface.OnClickListener {

	final Main main;

	ExitClickListener(Main main) {
		this.main = main;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The button index is ignored; any press finishes the activity.
		this.main.finish();
	}
}
