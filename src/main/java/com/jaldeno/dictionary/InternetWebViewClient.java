/*
 * WebViewClient that sends every link in CardViewInternetMode's WebView to owner.handleLink and
 * forwards key-up events to owner.onKeyUp.
 */
package com.jaldeno.dictionary;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InternetWebViewClient extends WebViewClient {
	final CardViewInternetMode owner;

	InternetWebViewClient(CardViewInternetMode owner) {
		this.owner = owner;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			owner.handleLink(url);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// Returning true stops the WebView from loading the URL itself, and this holds even when
		// handleLink threw a NumberFormatException.
		return true;
	}

	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		// Key-down events return false, so the WebView handles them as usual; for key-up events,
		// the owner's result decides.
		return event.getAction() == KeyEvent.ACTION_UP ? owner.onKeyUp(event.getKeyCode(), event) : false;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		return;
	}

}
