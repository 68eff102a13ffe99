// Stand-in for the licence library's callback (com.google.android.vending.licensing.LicenseCheckerCallback).
package com.google.android.vending.licensing;

/**
 * Told the answer of a licence check; reason 256 means licensed.
 */
public interface LicenseCheckerCallback {
	void allow(int reason);

	void dontAllow(int reason);

	void applicationError(int errorCode);
}
