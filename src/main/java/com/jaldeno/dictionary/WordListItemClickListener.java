/*
 * Opens the card for the clicked row, passing the row position as the word index and the code of
 * the dictionary's false side as the language.
 */
package com.jaldeno.dictionary;

import android.view.View;
import android.widget.AdapterView;

class WordListItemClickListener implements AdapterView.OnItemClickListener {
	final WordList wordList;
	final Dictionary dictionary;
	
	WordListItemClickListener(final WordList wordList, final Dictionary dictionary)
	{
		this.wordList = wordList;
		this.dictionary = dictionary;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		AppUtils.openCard(wordList, position, dictionary.getLanguageCode(false).value);
	}

}
