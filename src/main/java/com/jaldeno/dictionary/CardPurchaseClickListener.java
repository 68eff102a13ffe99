/*
 * Opens the purchase screen from the clicked view's context, and hides the card's ads unless this
 * is the full version.
 */
package com.jaldeno.dictionary;

import android.view.View;

class CardPurchaseClickListener implements View.OnClickListener {
	final CardView cardView;

	CardPurchaseClickListener(final CardView cardView)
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
