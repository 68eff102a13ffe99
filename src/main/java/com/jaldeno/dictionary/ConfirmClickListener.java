/*
 * Dialog button listener that passes the owning CardViewUserMode to AppUtils.openPurchase when its
 * button is pressed.
 */
package com.jaldeno.dictionary;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
  final CardViewUserMode owner;
  
  ConfirmClickListener(CardViewUserMode owner) { 
    this.owner = owner;
  }
  
  public void onClick(DialogInterface dialog, int which) {
    AppUtils.openPurchase(owner);
  }
}
