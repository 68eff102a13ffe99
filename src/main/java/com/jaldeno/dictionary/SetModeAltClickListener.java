package com.jaldeno.dictionary;

import android.view.View;

class SetModeAltClickListener implements View.OnClickListener
{
	final CardViewInternetMode internetMode;
	
	SetModeAltClickListener(CardViewInternetMode internetMode)
	{
		this.internetMode = internetMode;
	}
	
	public void onClick(View v)
	{
		AppUtils.openArticle(internetMode, internetMode.emptyText(), true);
	}
}
