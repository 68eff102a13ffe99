/*
 * Shows the gender layout only when the selected position's entry in partOfSpeechTags is "N " or
 * "NPR ". Otherwise it hides the layout and resets the gender spinner to its first item.
 */
package com.jaldeno.dictionary;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
	final CardViewUserMode owner;
	
	SpinnerSelectionListener(CardViewUserMode owner) { 
		this.owner = owner;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The tags carry a trailing space, so the comparison must include it. position indexes
		// partOfSpeechTags, so that array must have an entry for every spinner item.
		if (CardViewUserMode.partOfSpeechTags[position].equals("N ") || CardViewUserMode.partOfSpeechTags[position].equals("NPR ")) {
			owner.findViewById(R.id.genderLayout).setVisibility(View.VISIBLE);
		} else {
			owner.findViewById(R.id.genderLayout).setVisibility(View.GONE);
			((Spinner) owner.findViewById(R.id.genderSpinner)).setSelection(0);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
