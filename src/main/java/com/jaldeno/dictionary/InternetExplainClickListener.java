/*
 * Click listener that calls AppUtils.openArticle with the screen's current emptyText() and the
 * flag set to true.
 */
package com.jaldeno.dictionary;

import android.view.View;

class InternetExplainClickListener implements View.OnClickListener
{
	final CardViewInternetMode internetMode;
	
	InternetExplainClickListener(CardViewInternetMode internetMode)
	{
		this.internetMode = internetMode;
	}
	
	public void onClick(View v)
	{
		AppUtils.openArticle(internetMode, internetMode.emptyText(), true);
	}
}
