package com.jaldeno.dictionary;

import com.google.android.vending.licensing.LicenseChecker;

/**
 * Starts the licence check of the main activity; the answer comes back through LicenseResultCallback.
 */
class LicenseCheckRunnable implements Runnable {

	final Main main;

	LicenseCheckRunnable(Main main) {
		this.main = main;
	}

	@Override
	public void run() {
		// Stored on the activity so the checker outlives this runnable.
		this.main.licenseChecker = new LicenseChecker(this.main, LicenseKeys.licenseKey);
		this.main.licenseChecker.checkAccess(new LicenseResultCallback(this.main));
	}
}
