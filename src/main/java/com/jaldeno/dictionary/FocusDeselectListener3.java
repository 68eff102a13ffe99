package com.jaldeno.dictionary;

import android.view.View;
import android.widget.TextView;

/**
 * Clears the selected state of a TextView when it loses focus.
 */
class FocusDeselectListener3 implements View.OnFocusChangeListener {
	final CardView cardView;

	FocusDeselectListener3(final CardView cardView)
	{
		this.cardView = cardView;
	}

	@Override
	public void onFocusChange(final View v, final boolean hasFocus) {
		if(!hasFocus && (v instanceof TextView))
			((TextView)v).setSelected(false);
	}
}
