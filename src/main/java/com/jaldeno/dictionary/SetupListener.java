/*
 * Continues UpdateApp's billing start-up. A failed setup is logged and hides progress; a
 * successful one starts the asynchronous inventory query, whose result goes to
 * activity.inventoryListener.
 */
package com.jaldeno.dictionary;

import android.util.Log;

import lib.store.billing.helper.util.BillingResult;
import lib.store.billing.helper.util.OnSetupFinishedListener;

class SetupListener implements OnSetupFinishedListener {

  final UpdateApp activity;

  SetupListener(UpdateApp activity) {
    this.activity = activity;
  }

  @Override
  public void onSetupFinished(BillingResult result) {
    if (!result.isSuccess()) {
      activity.logError("Problem setting up in-app billing: " + result);
      activity.showProgress(false);
    }
    else {
      Log.d(UpdateApp.TAG, "Setup successful. Querying inventory.");
      // Progress stays visible here, because InventoryListener hides it when the query ends.
      activity.billingHelper.queryInventoryAsync(activity.inventoryListener);
    }
  }

}
