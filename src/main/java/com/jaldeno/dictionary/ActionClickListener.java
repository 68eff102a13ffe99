package com.jaldeno.dictionary;

import android.view.View;

/**
 * Sends taps to the activity's action handler.
 */
class ActionClickListener implements View.OnClickListener {
	
	final Main activity;
	
	ActionClickListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startSearch();
	}
}
