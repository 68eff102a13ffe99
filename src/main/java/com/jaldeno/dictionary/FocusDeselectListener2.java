package com.jaldeno.dictionary;

import android.view.View;
import android.widget.TextView;

class FocusDeselectListener2 implements View.OnFocusChangeListener {
  final CardViewUserMode owner;
  
  FocusDeselectListener2(CardViewUserMode owner) { 
    this.owner = owner;
  }
  
  /**
   * Clears a TextView's selected state when it loses focus; other views are left alone.
   */
  public void onFocusChange(View view, boolean hasFocus) {
    if (!hasFocus && (view instanceof TextView)) {
      ((TextView)view).setSelected(false);
    }
  }
}
