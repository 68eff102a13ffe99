package com.jaldeno.dictionary;

import android.content.DialogInterface;

/**
 * The negative dialog button; it does nothing, and the dialog closes itself.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
  final CardViewUserMode owner;
  
  CancelClickListener(CardViewUserMode p_owner) { 
    owner = p_owner;
  }
  
  public void onClick(DialogInterface dialog, int which) {
  }
}
