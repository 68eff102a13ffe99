/*
 * Leaves the card screen by asking the card to open the main activity.
 */
package com.jaldeno.dictionary;

import android.view.View;

class CardViewBackClickListener implements View.OnClickListener {
	final CardView cardView;

	CardViewBackClickListener(final CardView cardView)
	{
		this.cardView = cardView;
	}

	@Override
	public void onClick(final View v) {
		cardView.openMainActivity(cardView);
	}
}
