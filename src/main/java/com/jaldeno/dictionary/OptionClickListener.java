package com.jaldeno.dictionary;

import android.view.View;

/**
 * Flips the static Settings.alwaysInternet flag on each click.
 */
class OptionClickListener implements View.OnClickListener {
	final Settings	settings;

	OptionClickListener(Settings settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View  view) {
		Settings.alwaysInternet = !Settings.alwaysInternet;
	}
}
