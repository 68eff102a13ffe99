/*
 * Click listener that passes a tap straight to the popup's openWebsite, using the popup given at
 * construction.
 */
package com.jaldeno.dictionary;

import android.view.View;

/**
 * "Website" opens the product website.
 */
class PopupWebsiteListener implements View.OnClickListener {
	final Popup popup;

	PopupWebsiteListener(final Popup popup)
	{
		this.popup = popup;
	}

	@Override
	public void onClick(final View v) {
		popup.openWebsite();
	}
}
