package com.jaldeno.dictionary;

import android.text.style.ClickableSpan;
import android.view.View;

class CardLinkSpan extends ClickableSpan
{
	final String word;
	final CardView cardView;
	
	CardLinkSpan(CardView cardView, String word)
	{
		this.cardView = cardView;
		this.word = word;
	}
	
	public void onClick(View widget)
	{
		cardView.handleLink(word);
	}
}
