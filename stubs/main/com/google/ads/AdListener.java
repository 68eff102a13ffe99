// Stand-in for the ads library's listener (com.google.ads.AdListener): the five callbacks the app overrides.
package com.google.ads;

/**
 * Told what becomes of an ad request.
 */
public interface AdListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
