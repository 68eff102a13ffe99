package com.jaldeno.dictionary;

import android.view.View;

/**
 * "Later" closes the popup; the next showing was already pushed on when it opened.
 */
class PopupLaterListener implements View.OnClickListener {
	final Popup popup;

	PopupLaterListener(final Popup popup)
	{
		this.popup = popup;
	}

	@Override
	public void onClick(final View v) {
		// Only finishes; nothing is scheduled here.
		popup.finish();
	}
}
