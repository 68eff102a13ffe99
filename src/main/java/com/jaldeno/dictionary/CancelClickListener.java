/*
 * Dialog button listener held by CardViewUserMode; its onClick takes no action of its own.
 */
package com.jaldeno.dictionary;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
  final CardViewUserMode owner;
  
  CancelClickListener(CardViewUserMode owner) { 
    this.owner = owner;
  }
  
  public void onClick(DialogInterface dialog, int which) {
  }
}
