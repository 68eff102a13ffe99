package com.jaldeno.dictionary;

import android.view.View;

/**
 * Sends taps on the view to the activity's main action.
 */
class MainClickListener implements View.OnClickListener {
	
	final Main activity;
	
	MainClickListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.reverseDirection();
	}
}
