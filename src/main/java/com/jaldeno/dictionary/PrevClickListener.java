/*
 * Moves the card back by calling navigate with false on each click.
 */
package com.jaldeno.dictionary;

import android.view.View;

class PrevClickListener implements View.OnClickListener {
	final CardView cardView;

	PrevClickListener(final CardView cardView)
	{
		this.cardView = cardView;
	}

	@Override
	public void onClick(final View v) {
		cardView.navigate(false);
	}
}
