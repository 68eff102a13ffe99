/*
 * Flips the static Settings.internetEnabled flag on each click, then has Settings refresh its
 * download button.
 */
package com.jaldeno.dictionary;

import android.view.View;

class InternetToggleClickListener implements View.OnClickListener {
	final Settings	settings;

	InternetToggleClickListener(Settings settings) {
		this.settings = settings;
	}

	public void onClick(View view) {
		Settings.internetEnabled = !Settings.internetEnabled;
		settings.updateDownloadButton();
	}
}
