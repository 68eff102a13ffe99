/*
 * Forwards each tap to the activity's startSearch and keeps no state besides the activity
 * reference.
 */
package com.jaldeno.dictionary;

import android.view.View;

/**
 * Starts a search when tapped.
 */
class SearchClickListener implements View.OnClickListener {
	
	final Main activity;
	
	SearchClickListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startSearch();
	}
}
