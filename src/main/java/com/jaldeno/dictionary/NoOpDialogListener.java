/*
 * Ignores dialog clicks, so a button press only gets the dialog's default dismissal.
 */
package com.jaldeno.dictionary;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
	final CardView cardView;
	
	NoOpDialogListener(final CardView cardView)
	{
		this.cardView = cardView;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
	}
}
