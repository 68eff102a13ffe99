/*
 * Text watcher for an input field on CardViewUserMode. After each edit it enables the back and
 * forward buttons and shows the input layout only while the field holds text. Emptying the field
 * hides both the input layout and the gender layout, and resets the part-of-speech and gender
 * spinners to their first item.
 */
package com.jaldeno.dictionary;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

class InputWatcher implements TextWatcher {
	final CardViewUserMode owner;
	final EditText inputField;

	InputWatcher(CardViewUserMode owner, EditText inputField) {
		this.owner = owner;
		this.inputField = inputField;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		boolean enabled = (inputField.getText().toString().length() != 0);
		owner.findViewById(R.id.btnBack).setEnabled(enabled);
		owner.findViewById(R.id.btnForward).setEnabled(enabled);
		if (enabled) {
			owner.findViewById(R.id.inputLayout).setVisibility(View.VISIBLE);
		} else {
			// Resetting the selections here means that text typed later starts again from the
			// first part-of-speech and gender items.
			owner.findViewById(R.id.inputLayout).setVisibility(View.GONE);
			((Spinner) owner.findViewById(R.id.posSpinner)).setSelection(0);
			owner.findViewById(R.id.genderLayout).setVisibility(View.GONE);
			((Spinner) owner.findViewById(R.id.genderSpinner)).setSelection(0);
		}
	}
}
