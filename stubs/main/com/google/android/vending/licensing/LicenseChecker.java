// Stand-in for the licence library's checker (com.google.android.vending.licensing.LicenseChecker).
// No licence server exists here: every check is refused.
package com.google.android.vending.licensing;

import android.content.Context;

/**
 * Asks the licence server whether this install is licensed; the stand-in server never licenses it.
 */
public class LicenseChecker {
	/** The licensed reason code. */
	public static final int LICENSED = 256;
	/** The not-licensed reason code the server answers with. */
	public static final int NOT_LICENSED = 561;

	final Context context;
	final String publicKey;

	public LicenseChecker(Context context, String publicKey) {
		this.context = context;
		this.publicKey = publicKey;
	}

	/**
	 * Runs the check on the calling thread and refuses.
	 */
	public synchronized void checkAccess(LicenseCheckerCallback callback) {
		// This refuses at once on the caller's thread; the library calls back from a background
		// thread.
		callback.dontAllow(NOT_LICENSED);
	}

	public synchronized void onDestroy() {
	}
}
