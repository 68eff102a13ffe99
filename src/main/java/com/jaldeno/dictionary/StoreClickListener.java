/*
 * Click listener that passes another app's package and activity names, plus a store page URL, to
 * AppUtils.launchActivity.
 */
package com.jaldeno.dictionary;

import android.view.View;

class StoreClickListener implements View.OnClickListener {

  final UpdateApp activity;

  StoreClickListener(UpdateApp activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    AppUtils.launchActivity(v.getContext(), "com.jaldeno.ut", "com.jaldeno.ut.Main",
        "https://play.google.com/store/apps/details?id=com.jaldeno.ut");
  }

}
