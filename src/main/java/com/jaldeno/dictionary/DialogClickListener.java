/*
 * Confirms the key-entry dialog: the dictionary checks the search box text, and the activity then
 * either marks the key accepted or shows the wrong-key dialog.
 */
package com.jaldeno.dictionary;

import android.content.DialogInterface;
import android.widget.EditText;

class DialogClickListener implements DialogInterface.OnClickListener {
	
	final Main activity;
	final Dictionary dictionary;
	final EditText searchBox;
	
	DialogClickListener(Main activity, Dictionary dictionary, EditText searchBox) {
		this.activity = activity;
		this.dictionary = dictionary;
		this.searchBox = searchBox;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cleared before the check, so the activity drops its dialog reference in both outcomes.
		activity.keyDialog = null;
		if (dictionary.checkKey(searchBox.getEditableText()
				.toString())) {
			activity.markKeyAccepted();
		} else {
			activity.showWrongKeyDialog();
		}
	}
}
