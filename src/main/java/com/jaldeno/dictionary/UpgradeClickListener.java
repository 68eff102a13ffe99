/*
 * On each click, opens the purchase flow through AppUtils.openPurchase, then calls owner.hideAds
 * only if AppInfo.isFullVersion is false.
 */
package com.jaldeno.dictionary;

import android.view.View;

class UpgradeClickListener implements View.OnClickListener {
  final CardViewUserMode owner;
  
  UpgradeClickListener(CardViewUserMode owner) { 
    this.owner = owner;
  }

	public void onClick(View v) {
	  AppUtils.openPurchase(v.getContext());
		if (!AppInfo.isFullVersion) {
			owner.hideAds();
		}
	}
}
