package com.jaldeno.dictionary;

import com.google.android.vending.licensing.LicenseCheckerCallback;

/**
 * Takes the licence answer on any thread and hands it to the main activity on the UI thread.
 */
class LicenseResultCallback implements LicenseCheckerCallback, Runnable {

	final Main main;
	/**
	 * Written just before posting; a second answer before run executes overwrites both fields.
	 */
	boolean allow;
	int reason;

	LicenseResultCallback(Main main) {
		this.main = main;
	}

	@Override
	public void allow(int reason) {
		this.allow = true;
		this.reason = reason;
		// Hands over to the UI thread, where run reads the two fields.
		this.main.runOnUiThread(this);
	}

	@Override
	public void dontAllow(int reason) {
		this.allow = false;
		this.reason = reason;
		this.main.runOnUiThread(this);
	}

	/** An error of the check counts as not allowed. */
	@Override
	public void applicationError(int errorCode) {
		dontAllow(errorCode);
	}

	@Override
	public void run() {
		this.main.handleLicenseResult(this.allow, this.reason);
	}
}
