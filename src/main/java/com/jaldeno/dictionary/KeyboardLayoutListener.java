/*
 * Refreshes the search results whenever the window's visible height changes, as it does when the
 * soft keyboard shows or hides, by measuring the visible display frame on each layout pass.
 */
package com.jaldeno.dictionary;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final Main activity;
	final View rootView;
	
	KeyboardLayoutListener(Main activity, View rootView) {
		this.activity = activity;
		this.rootView = rootView;
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		rootView.getWindowVisibleDisplayFrame(r);
		if (activity.visibleHeight != (r.bottom - r.top)) {

			EditText tv = (EditText) activity.findViewById(R.id.searchEdit);
			activity.updateResults(tv, false);
			// Stored after the refresh, so later layout passes with an unchanged height do
			// nothing.
			activity.visibleHeight = (r.bottom - r.top);
		}
	}
}
