/*
 * Speaks the card's current word on the explain side (direction true) through AppUtils.speakWord.
 */
package com.jaldeno.dictionary;

import android.view.View;

class ExplainClickListener implements View.OnClickListener {
	final CardView cardView;

	ExplainClickListener(final CardView cardView)
	{
		this.cardView = cardView;
	}

	@Override
	public void onClick(final View v) {
		AppUtils.speakWord(cardView, cardView.getCurrentWordIndex(), true);
	}
}
