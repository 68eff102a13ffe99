/*
 * Click listener that calls AppUtils.openPurchase with the clicked view's context. Then, while
 * AppInfo.isFullVersion is false, it asks the screen to hide its ads.
 */
package com.jaldeno.dictionary;

import android.view.View;

class InternetUpgradeClickListener implements View.OnClickListener
{
	final CardViewInternetMode internetMode;
	
	InternetUpgradeClickListener(CardViewInternetMode internetMode)
	{
		this.internetMode = internetMode;
	}

	public void onClick(View v)
	{
		AppUtils.openPurchase(v.getContext());
		if(!AppInfo.isFullVersion)
		{
			internetMode.hideAds();
		}
	}
}
