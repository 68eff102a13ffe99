/*
 * Maps hardware key releases on the search box to activity actions: reversing the direction,
 * speaking or opening a card, or opening the card for the typed word. It acts only on ACTION_UP
 * while AppUtils.isTtsAvailable() is true, and it shares the ignoreNextEnter flag with the
 * activity.
 */
package com.jaldeno.dictionary;

import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

class SearchKeyListener implements View.OnKeyListener {

	final Main activity;
	final ListView resultList;
	final Dictionary dictionary;
	final EditText searchBox;

	SearchKeyListener(Main activity, ListView resultList,
			Dictionary dictionary, EditText searchBox) {
		this.activity = activity;
		this.resultList = resultList;
		this.dictionary = dictionary;
		this.searchBox = searchBox;
	}

	public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

		// Key-down events, and every key while TTS is unavailable, pass through untouched.
		if (keyEvent.getAction() == KeyEvent.ACTION_UP && AppUtils.isTtsAvailable()) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_NUM:
				this.activity.reverseDirection();
				break;

			case KeyEvent.KEYCODE_BUTTON_B:
				this.activity.speakOrOpenCard(this.resultList);
				break;

			case KeyEvent.KEYCODE_ENTER:
				if (!this.activity.ignoreNextEnter) {
					// The typed text goes to findNotEmptyTrans together with the visible row count
					// (last minus first visible position); after the card opens, the word list
					// adapter is told to redraw.
					AppUtils.openCard(this.activity,
							this.dictionary
									.findNotEmptyTrans(this.searchBox.getText()
											.toString(), false, this.resultList
											.getLastVisiblePosition()
											- this.resultList.getFirstVisiblePosition(),
											true),
							this.dictionary.getLanguageCode(false).value);
					((BaseAdapter) ((ListView) this.activity
							.findViewById(R.id.wordList)).getAdapter())
							.notifyDataSetChanged();
				}
				// ignoreNextEnter suppresses exactly one Enter release and is cleared whether or
				// not a card was opened.
				this.activity.ignoreNextEnter = false;
			}
		}
		// The event is never consumed, so the EditText still handles the key itself.
		return false;
	}
}
