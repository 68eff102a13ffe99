/*
 * Click listener that calls AppUtils.openArticle with the screen's current emptyText() and the
 * flag set to false, the counterpart of the explain listener.
 */
package com.jaldeno.dictionary;

import android.view.View;

class InternetTranslateClickListener implements View.OnClickListener
{
	final CardViewInternetMode internetMode;
	
	InternetTranslateClickListener(CardViewInternetMode internetMode)
	{
		this.internetMode = internetMode;
	}

	public void onClick(View v)
	{
		AppUtils.openArticle(internetMode, internetMode.emptyText(), false);
	}
}
