/*
 * Click listener that closes the UpdateApp activity it was given.
 */
package com.jaldeno.dictionary;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

  final UpdateApp activity;

  FinishClickListener(UpdateApp activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }

}
