/*
 * Backs a single-choice language list. The constructor loads the language entries for the current
 * dictionary through Settings and finds the row whose value equals the given language; getView
 * marks only that row as checked.
 */
package com.jaldeno.dictionary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The languages of the language dialogs, one single-select row each; the given language is checked.
 */
class LanguageAdapter extends BaseAdapter {

	final Main main;
	final LangEntry[] languages;
	int selectedPosition = -1;

	LanguageAdapter(Main main, int language) {
		this.main = main;
		this.languages = Settings.loadLanguages(main, Dictionary.get());
		// The scan runs to the end, so if two entries share the value the later one is checked;
		// with no match the position stays -1 and no row is checked.
		for (int i = 0; i < this.languages.length; i++) {
			if (this.languages[i].value == language) {
				this.selectedPosition = i;
			}
		}
	}

	int getSelectedPosition() {
		return this.selectedPosition;
	}

	@Override
	public int getCount() {
		return this.languages.length;
	}

	@Override
	public Object getItem(int position) {
		return this.languages[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a fresh row.
		ListItemSingleSelect row = (ListItemSingleSelect) LayoutInflater.from(this.main).inflate(R.layout.list_item_single_select, parent, false);
		row.bind(this.languages[position], position == this.selectedPosition);
		return row;
	}
}
