/*
 * Forwards each tap to the activity's reverseDirection and keeps no state besides the activity
 * reference.
 */
package com.jaldeno.dictionary;

import android.view.View;

/**
 * Reverses the language pair when tapped.
 */
class ReverseClickListener implements View.OnClickListener {
	
	final Main activity;
	
	ReverseClickListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.reverseDirection();
	}
}
