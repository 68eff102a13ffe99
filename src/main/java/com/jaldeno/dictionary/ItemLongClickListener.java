/*
 * Long-press handler for a CardViewUserMode list; it returns false, so the long press is left
 * unconsumed and nothing happens here.
 */
package com.jaldeno.dictionary;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
  final CardViewUserMode owner;
  
  ItemLongClickListener(CardViewUserMode owner) { 
    this.owner = owner;
  }
  
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    return false;
	}
}
