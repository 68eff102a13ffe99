package com.jaldeno.dictionary;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands a tap on a drawer row to the main activity.
 */
class DrawerItemClickListener implements AdapterView.OnItemClickListener {

	final Main main;

	DrawerItemClickListener(Main main) {
		this.main = main;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the position is passed on; the row id is ignored, so rows are told apart by order.
		this.main.handleDrawerItem(position);
	}
}
