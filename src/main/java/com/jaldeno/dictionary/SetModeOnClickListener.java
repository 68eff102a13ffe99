package com.jaldeno.dictionary;

import android.view.View;

class SetModeOnClickListener implements View.OnClickListener
{
	final CardViewInternetMode internetMode;
	
	SetModeOnClickListener(CardViewInternetMode mode)
	{
		internetMode = mode;
	}

	public void onClick(View v)
	{
		AppUtils.openArticle(internetMode, internetMode.emptyText(), false);
	}
}
