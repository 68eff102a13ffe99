package com.jaldeno.dictionary;

import android.view.View;

/**
 * A tap on the ad placeholder of the main screen opens the purchase screen.
 */
class AdPlaceholderClickListener implements View.OnClickListener {

	final Main main;

	AdPlaceholderClickListener(Main main) {
		this.main = main;
	}

	/**
	 * Opens purchase; ads are hidden only for a version that is not full.
	 */
	@Override
	public void onClick(View v) {
		// Purchase opens whatever the version; isFullVersion is read only after this call returns.
		AppUtils.openPurchase(v.getContext());
		if (!AppInfo.isFullVersion) {
			this.main.hideAds();
		}
	}
}
