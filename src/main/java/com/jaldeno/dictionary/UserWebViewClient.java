/*
 * WebViewClient that sends every link in CardViewUserMode's WebView to owner.handleLinkUrl and
 * passes key-up events to owner.onKeyUp.
 */
package com.jaldeno.dictionary;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class UserWebViewClient extends WebViewClient {
	final CardViewUserMode owner;

	UserWebViewClient(CardViewUserMode owner) {
		this.owner = owner;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			owner.handleLinkUrl(url);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// Returning true keeps the WebView from loading the URL itself, even when handleLinkUrl
		// threw a NumberFormatException.
		return true;
	}

	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		// Key-down events get false and go on to the WebView; for key-up events, the owner's
		// result decides.
		return event.getAction() == KeyEvent.ACTION_UP ? owner.onKeyUp(event.getKeyCode(), event) : false;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		return;
	}

}
