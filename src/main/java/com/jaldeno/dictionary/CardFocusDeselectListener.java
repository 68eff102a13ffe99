/*
 * Clears the selected state of a TextView when it loses focus; other views and focus gains are
 * left alone.
 */
package com.jaldeno.dictionary;

import android.view.View;
import android.widget.TextView;

class CardFocusDeselectListener implements View.OnFocusChangeListener {
	final CardView cardView;

	CardFocusDeselectListener(final CardView cardView)
	{
		this.cardView = cardView;
	}

	@Override
	public void onFocusChange(final View v, final boolean hasFocus) {
		if(!hasFocus && (v instanceof TextView))
			((TextView)v).setSelected(false);
	}
}
