/*
 * Dialog button listener whose click passes the internet-mode screen to AppUtils.openPurchase.
 */
package com.jaldeno.dictionary;

import android.content.DialogInterface;

class DialogPositiveListener implements DialogInterface.OnClickListener
{
	final CardViewInternetMode internetMode;
	
	DialogPositiveListener(CardViewInternetMode internetMode)
	{
		this.internetMode = internetMode;
	}
	
	public void onClick(DialogInterface dialog, int id)
	{
		AppUtils.openPurchase(internetMode);
	}
}
