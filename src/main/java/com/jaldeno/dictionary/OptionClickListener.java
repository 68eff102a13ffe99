package com.jaldeno.dictionary;

import android.view.View;

/**
 * Flips the static Settings.alwaysInternet flag on each click.
 */
class OptionClickListener implements View.OnClickListener {
	final Settings	settings;

	OptionClickListener(Settings settings1) {
		settings = settings1;
	}

	@Override
	public void onClick(View  view) {
		Settings.alwaysInternet = !Settings.alwaysInternet;
	}
}
