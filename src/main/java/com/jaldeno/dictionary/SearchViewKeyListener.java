/*
 * On key release, and only when text-to-speech is available, BUTTON_B moves focus to the result
 * list and BUTTON_C to the search field.
 */
package com.jaldeno.dictionary;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

class SearchViewKeyListener implements View.OnKeyListener {
	final SearchView	searchView;
	final ListView		resultList;

	SearchViewKeyListener(SearchView searchView, ListView resultList) {
		this.resultList = resultList;
		this.searchView = searchView;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event){
		switch (event.getAction()) {
		 case KeyEvent.ACTION_UP:
				if (AppUtils.isTtsAvailable()){
					switch (keyCode) {
						case KeyEvent.KEYCODE_BUTTON_B:
							searchView.focusResultList(resultList);

							break;
						case KeyEvent.KEYCODE_BUTTON_C:
							EditText searchEdit = (EditText) searchView.findViewById(R.id.searchEdit);
							searchEdit.requestFocus();
						default:
							break;
					}
				}
		}
		// Returning false leaves every key event unconsumed, so normal handling still follows the
		// focus change.
		return false;
	}
}
