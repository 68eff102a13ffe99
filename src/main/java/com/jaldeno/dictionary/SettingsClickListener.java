/*
 * Opens the Settings activity on each click, building the intent from the Main activity's
 * application context.
 */
package com.jaldeno.dictionary;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
	
	final Main activity;
	
	SettingsClickListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity
				.getApplicationContext(), Settings.class));
	}
}
