/*
 * Click listener that starts UpdateApp's purchase flow.
 */
package com.jaldeno.dictionary;

import android.view.View;

class PurchaseClickListener implements View.OnClickListener {

  final UpdateApp activity;

  PurchaseClickListener(UpdateApp activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.launchPurchaseFlow();
  }

}
