/*
 * Speaks the card's current word on the translate side (direction false) through
 * AppUtils.speakWord.
 */
package com.jaldeno.dictionary;

import android.view.View;

class TranslateClickListener implements View.OnClickListener {
	final CardView cardView;

	TranslateClickListener(final CardView cardView)
	{
		this.cardView = cardView;
	}

	@Override
	public void onClick(final View v) {
		AppUtils.speakWord(cardView, cardView.getCurrentWordIndex(), false);
	}
}
