/*
 * Moves the card forward by calling navigate with true on each click.
 */
package com.jaldeno.dictionary;

import android.view.View;

class NextClickListener implements View.OnClickListener {
	final CardView cardView;

	NextClickListener(final CardView cardView)
	{
		this.cardView = cardView;
	}

	@Override
	public void onClick(final View v) {
		cardView.navigate(true);
	}
}
