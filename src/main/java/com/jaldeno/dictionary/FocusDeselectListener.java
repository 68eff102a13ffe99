/*
 * Focus listener that clears a TextView's selected state when it loses focus. Gaining focus, and
 * views that are not TextViews, are left alone.
 */
package com.jaldeno.dictionary;

import android.view.View;
import android.widget.TextView;

class FocusDeselectListener implements View.OnFocusChangeListener
{
	final CardViewInternetMode internetMode;

	FocusDeselectListener(CardViewInternetMode internetMode)
	{
		this.internetMode = internetMode;
	}

	public void onFocusChange(View v, boolean hasFocus)
	{
		if (!hasFocus && v instanceof TextView)
		{
			((TextView)v).setSelected(false);
		}
	}
}
