/*
 * Handles the purchase result for UpdateApp. It hides the progress indicator and treats the
 * purchase as complete only when it succeeded for premium_version, saving the preference as false.
 */
package com.jaldeno.dictionary;

import android.util.Log;

import lib.store.billing.helper.util.BillingResult;
import lib.store.billing.helper.util.OnPurchaseFinishedListener;
import lib.store.billing.helper.util.Purchase;

class PurchaseListener implements OnPurchaseFinishedListener {

  final UpdateApp activity;

  PurchaseListener(UpdateApp activity) {
    this.activity = activity;
  }

  @Override
  public void onPurchaseFinished(BillingResult result, Purchase info) {
    activity.showProgress(false);
    boolean completed = false;
    // A success for any other SKU leaves completed false, so the activity stays open unless
    // directPurchase is set.
    if (!result.isFailure() && info.getSku().equals("premium_version")) {
      Log.d(UpdateApp.TAG, "Purchase successfull.");
      completed = true;
      activity.savePreference(false);
    }

    // Close the activity, if it was started only for purchase
    if (activity.directPurchase || completed)
      activity.finish();
  }

}
