package com.jaldeno.dictionary;

import android.view.View;

class EditableToggleClickListener implements View.OnClickListener {
	final Settings	settings;

	EditableToggleClickListener(Settings settings) {
		this.settings = settings;
	}

	/**
	 * Flips the static editable flag and refreshes the upload buttons.
	 */
	public void onClick(View  view) {
		Settings.editable = !Settings.editable;
		// The static flag changes first, so the buttons are refreshed from the new value.
		settings.updateUploadButtons();
	}
}
