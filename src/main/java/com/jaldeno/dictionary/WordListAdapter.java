/*
 * Lists each entry on the dictionary's false side as a plain text row, reusing a recycled TextView
 * whenever the list supplies one.
 */
package com.jaldeno.dictionary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class WordListAdapter extends BaseAdapter {
	final WordList wordList;
	final Dictionary dictionary;
	
	WordListAdapter(final WordList wordList, final Dictionary dictionary)
	{
		this.wordList = wordList;
		this.dictionary = dictionary;
	}

	@Override
	public int getCount() {
		// The dictionary's count is cast down to int.
		return (int) dictionary.getCount(false);
	}

	@Override
	public Object getItem(final int position) {
		// Items and ids are not used; each row is built straight from its position.
		return null;
	}

	@Override
	public long getItemId(final int position) {
		return 0;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		final TextView result;
		if (convertView != null && convertView instanceof TextView) {
			result = (TextView) convertView;
		} else {
			result = new TextView(wordList);
		}
		result.setText(dictionary.getEntry(position, false));
		return result;
	}

}
