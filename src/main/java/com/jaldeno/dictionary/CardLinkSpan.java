/*
 * Clickable text span that passes the URL it was built with to the card view's handleLink when
 * clicked.
 */
package com.jaldeno.dictionary;

import android.text.style.ClickableSpan;
import android.view.View;

class CardLinkSpan extends ClickableSpan
{
	final String url;
	final CardView cardView;
	
	CardLinkSpan(CardView cardView, String url)
	{
		this.cardView = cardView;
		this.url = url;
	}
	
	public void onClick(View widget)
	{
		cardView.handleLink(url);
	}
}
