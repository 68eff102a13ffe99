/*
 * Handles the result of the billing inventory query for UpdateApp. It hides the progress indicator
 * in every case and logs a failure. On success it saves whether no premium_version purchase
 * exists. It then starts the purchase flow only when directPurchase is set.
 */
package com.jaldeno.dictionary;

import android.util.Log;

import lib.store.billing.helper.util.BillingResult;
import lib.store.billing.helper.util.Inventory;
import lib.store.billing.helper.util.QueryInventoryFinishedListener;

class InventoryListener implements QueryInventoryFinishedListener {

  final UpdateApp activity;

  InventoryListener(UpdateApp activity) {
    this.activity = activity;
  }

  @Override
  public void onQueryInventoryFinished(BillingResult result, Inventory inv) {
    activity.showProgress(false);
    if (result.isFailure()) {
      activity.logError("Failed to query inventory: " + result);
    }
    else {
      Log.d(UpdateApp.TAG, "Query inventory was successful.");
      // The saved value is true when the inventory holds no purchase for premium_version.
      activity.savePreference(inv.getPurchase("premium_version") == null);
      if (activity.directPurchase)
        activity.launchPurchaseFlow();
    }
  }

}
