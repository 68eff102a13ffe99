/*
 * Keeps the result rows in step with the dictionary while the list scrolls, and hides the soft
 * keyboard once a scroll starts. Each row is a TextView filled by dictionary.getEntry for the
 * NotEmptyTrans index at the first visible position plus the row offset. Both callbacks skip that
 * rewriting while Settings.editable is set. When scrolling stops, focus goes back to the search
 * box except in the Lux edition.
 */
package com.jaldeno.dictionary;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

class ResultScrollListener implements AbsListView.OnScrollListener {

	final Main activity;
	final EditText searchBox;
	final ListView resultList;
	final Dictionary dictionary;

	ResultScrollListener(Main activity, EditText searchBox,
			ListView resultList, Dictionary dictionary) {
		this.activity = activity;
		this.searchBox = searchBox;
		this.resultList = resultList;
		this.dictionary = dictionary;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// At least two visible rows are needed, because the first two children are compared.
		if(Settings.editable||visibleItemCount<=1) return;
			
		TextView tv0 = (TextView) resultList.getChildAt(0);
		TextView tv1 = (TextView) resultList.getChildAt(1);
		// Full translations are compared only when the top two rows show the same text.
		if(!tv0.getText().equals(tv1.getText())) return;
		
		// Each entry is flattened to all its translations, each followed by '*': translations
		// "cat" and "tom" give "cat*tom*". Two entries therefore match only when they list the
		// same translations in the same order.
		WordRecord t0 = dictionary.translate(dictionary.NotEmptyTrans.get(firstVisibleItem));
		WordRecord t1 = dictionary.translate(dictionary.NotEmptyTrans.get(firstVisibleItem + 1));
		String joined0 = "";
		String joined1 = "";
		for (Transcription t : t0.m_Transcriptions)
			for (POSElement p : t.m_Meanings)
				for (Translation tr : p.m_Translations)
					joined0 = joined0 + tr.m_Translation + "*";
		for (Transcription t : t1.m_Transcriptions)
			for (POSElement p : t.m_Meanings)
				for (Translation tr : p.m_Translations)
					joined1 = joined1 + tr.m_Translation + "*";
		if (joined0.equals(joined1))
		{
			// For matching entries the selection moves up one row, and every visible row is
			// re-rendered from its NotEmptyTrans index.
			resultList.setSelection(firstVisibleItem - 1);
			for (int i = 0; i < visibleItemCount; i++)
				((TextView) resultList.getChildAt(i))
						.setText(dictionary.getEntry(dictionary.NotEmptyTrans.get(firstVisibleItem + i),false));
		}
	}

	public void onScrollStateChanged(AbsListView view,
			int scrollState) {
		
		// Touch scrolling and flings both hide the keyboard before the rows are rewritten.
		if (scrollState!=SCROLL_STATE_IDLE) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
			if (Settings.editable)
				return;
			// Every visible row, the last one included, is rewritten.
			for (int i = 0; i <= resultList.getLastVisiblePosition()-resultList.getFirstVisiblePosition(); i++)
				((TextView) resultList.getChildAt(i))
						.setText(dictionary.getEntry(dictionary.NotEmptyTrans.get
								(resultList.getFirstVisiblePosition() + i), false));
		}
		else if (!AppUtils.isLuxEdition())
		{
			// Focus goes first to the list and then to the edit box, so the search box ends up
			// with focus once scrolling stops.
			EditText tv = (EditText) activity.findViewById(R.id.searchEdit);
			resultList.requestFocus();
			tv.requestFocus();
		}
	}
}
