/*
 * Opens the HistoryView activity on each click, building the intent from the Main activity's
 * application context.
 */
package com.jaldeno.dictionary;

import android.content.Intent;
import android.view.View;

class HistoryClickListener implements View.OnClickListener {
	
	final Main activity;
	
	HistoryClickListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity
				.getApplicationContext(), HistoryView.class));
	}
}
