package com.jaldeno.dictionary;

/**
 * A refused licence ends the main activity.
 */
class LicenseDeniedRunnable implements Runnable {

	final Main main;

	LicenseDeniedRunnable(Main main) {
		this.main = main;
	}

	@Override
	public void run() {
		// Finishes at once; nothing is shown to the user first.
		this.main.finish();
	}
}
