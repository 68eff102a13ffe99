/*
 * List item click handler that passes the tapped row's position to CardViewUserMode.editRow.
 */
package com.jaldeno.dictionary;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
  final CardViewUserMode owner;
  
  ItemClickListener(CardViewUserMode owner) { 
    this.owner = owner;
  }
  
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    owner.editRow(position);
	}
}
