package com.jaldeno.dictionary;

import android.view.View;

/**
 * Opens purchase, then shows the prompt again if the app is still not the full version.
 */
class PurchaseClickListener2 implements View.OnClickListener {
	final CardView cardView;

	PurchaseClickListener2(final CardView cardView)
	{
		this.cardView = cardView;
	}

	@Override
	public void onClick(final View v) {
		AppUtils.openPurchase(v.getContext());
		if (!AppInfo.isFullVersion)
			cardView.hideAds();
	}
}
