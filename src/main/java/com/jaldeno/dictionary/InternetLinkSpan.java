/*
 * Clickable text span holding a word; a click passes that word to the internet-mode screen's
 * handleLink.
 */
package com.jaldeno.dictionary;

import android.text.style.ClickableSpan;
import android.view.View;

class InternetLinkSpan extends ClickableSpan
{
	final String word;
	final CardViewInternetMode internetMode;
	
	InternetLinkSpan(CardViewInternetMode internetMode, String word)
	{
		this.internetMode = internetMode;
		this.word = word;
	}
	
	public void onClick(View widget)
	{
		internetMode.handleLink(word);
	}
}
