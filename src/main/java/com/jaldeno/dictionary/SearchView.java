package com.jaldeno.dictionary;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

/**
 * Lists the entries that hold the text given in the "search" extra; a tap opens the card of the entry.
 */
public class SearchView extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Entry indexes of the results; null shows as an empty list.
	 */
	int[] wordIndex;
	ListView resultList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_view);
		String text = getIntent().getStringExtra("search");
		EditText edit = (EditText) findViewById(R.id.searchEdit);
		edit.setText(text);
		this.resultList = (ListView) findViewById(R.id.resultList);
		this.resultList.setOnItemClickListener(this);
		// The list and the search text each get a key listener, so the keys work from either.
		this.resultList.setOnKeyListener(new SearchViewKeyListener(this, this.resultList));
		edit.setOnKeyListener(new SearchViewKeyListener(this, this.resultList));
		new SearchTask(this, this).execute(text);
	}

	/**
	 * Shows the entries of wordIndex, or an empty list when it is null.
	 */
	void refreshResults() {
		Dictionary dictionary = Dictionary.get();
		// Zero entries when wordIndex is null, so the loop below never reads it.
		String[] words = new String[this.wordIndex == null ? 0 : this.wordIndex.length];
		for (int i = 0; i < words.length; i++) {
			words[i] = dictionary.getEntry(this.wordIndex[i], false);
		}
		this.resultList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, words));
	}

	void focusResultList(ListView list) {
		list.requestFocus();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position maps straight to wordIndex, since the adapter was built from it in the same
		// order.
		AppUtils.openCard(this, this.wordIndex[position], Dictionary.get().getLanguageCode(false).value);
	}
}
