/*
 * Opens the purchase screen from the card when any dialog button is clicked.
 */
package com.jaldeno.dictionary;

import android.content.DialogInterface;

class UpdateDialogListener implements DialogInterface.OnClickListener {
	final CardView cardView;
	
	UpdateDialogListener(final CardView cardView)
	{
		this.cardView = cardView;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		AppUtils.openPurchase(cardView);
	}
}
