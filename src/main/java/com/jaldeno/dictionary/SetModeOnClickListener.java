package com.jaldeno.dictionary;

import android.view.View;

class SetModeOnClickListener implements View.OnClickListener
{
	final CardViewInternetMode internetMode;
	
	SetModeOnClickListener(CardViewInternetMode internetMode)
	{
		this.internetMode = internetMode;
	}

	public void onClick(View v)
	{
		AppUtils.openArticle(internetMode, internetMode.emptyText(), false);
	}
}
