/*
 * Opens the About screen on click, starting it from the Settings activity with an explicit intent.
 */
package com.jaldeno.dictionary;

import android.content.Intent;
import android.view.View;

class AboutClickListener implements View.OnClickListener {
	final Settings	settings;

	AboutClickListener(Settings settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View view) {
		settings.startActivity(new Intent(settings.getApplicationContext(), About.class));
	}
}
