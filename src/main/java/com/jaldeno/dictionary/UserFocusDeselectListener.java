/*
 * When a TextView loses focus, clears its selected state; gaining focus, and views that are not
 * TextViews, are left alone.
 */
package com.jaldeno.dictionary;

import android.view.View;
import android.widget.TextView;

class UserFocusDeselectListener implements View.OnFocusChangeListener {
  final CardViewUserMode owner;
  
  UserFocusDeselectListener(CardViewUserMode owner) { 
    this.owner = owner;
  }
  
  public void onFocusChange(View view, boolean hasFocus) {
    if (!hasFocus && (view instanceof TextView)) {
      ((TextView)view).setSelected(false);
    }
  }
}
