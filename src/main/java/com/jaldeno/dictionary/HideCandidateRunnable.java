/*
 * Hides the candidate view with GONE when run, so it takes no layout space.
 */
package com.jaldeno.dictionary;

import android.view.View;

class HideCandidateRunnable implements Runnable {
	final CandidateView view;
	
	HideCandidateRunnable(final CandidateView view)
	{
		this.view = view;
	}

	@Override
	public void run() {
		view.setVisibility(View.GONE);
	}
}
