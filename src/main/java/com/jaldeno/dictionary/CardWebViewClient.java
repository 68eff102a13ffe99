/*
 * Web view client that routes page events back to the card view. It sets pageStarted on each page
 * start and passes key releases to the card view's onKeyUp. Load errors are ignored. Every link
 * goes to handleLink and always returns true, so the web view never loads the URL itself.
 */
package com.jaldeno.dictionary;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class CardWebViewClient extends WebViewClient
{
	final CardView cardView;

	CardWebViewClient(CardView cardView)
	{
		this.cardView = cardView;
	}

	@Override
	public void onPageStarted(WebView view,String url,Bitmap favicon)
	{
		cardView.pageStarted = 1;
	}

	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event)
	{
		if (event.getAction() == KeyEvent.ACTION_UP)
			return cardView.onKeyUp(event.getKeyCode(), event);
			
		return false;
	}

	@Override
	public void onReceivedError(WebView view,int errorCode,String description,String failingUrl)
	{
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		try
		{
			cardView.handleLink(url);
		} catch (NumberFormatException ex)
		{
			ex.printStackTrace();
			return true;
		}
		return true;

	}
}
