/*
 * Click listener that calls the internet-mode screen's openMainScreen, passing that same screen as
 * the argument.
 */
package com.jaldeno.dictionary;

import android.view.View;

class InternetModeClickListener implements View.OnClickListener
{
	final CardViewInternetMode internetMode;
	
	InternetModeClickListener(CardViewInternetMode internetMode)
	{
		this.internetMode = internetMode;
	}

	public void onClick(View v)
	{
		internetMode.openMainScreen(internetMode);
	}
}
