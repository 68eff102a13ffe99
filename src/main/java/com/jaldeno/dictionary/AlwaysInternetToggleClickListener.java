package com.jaldeno.dictionary;

import android.view.View;

/**
 * Flips the static Settings.alwaysInternet flag on each click.
 */
class AlwaysInternetToggleClickListener implements View.OnClickListener {
	final Settings	settings;

	AlwaysInternetToggleClickListener(Settings settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View  view) {
		// The flag is static, so the flip applies app-wide, not just to the held Settings.
		Settings.alwaysInternet = !Settings.alwaysInternet;
	}
}
