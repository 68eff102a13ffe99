/*
 * Dialog button listener that does nothing on click, so the dialog just closes.
 */
package com.jaldeno.dictionary;

import android.content.DialogInterface;

class DialogNoOpListener implements DialogInterface.OnClickListener
{
	final CardViewInternetMode internetMode;

	DialogNoOpListener(CardViewInternetMode internetMode)
	{
		this.internetMode = internetMode;
	}

	public void onClick(DialogInterface dialog, int id)
	{
	}
}
