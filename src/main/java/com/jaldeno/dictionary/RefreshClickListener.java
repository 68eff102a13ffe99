/*
 * Click handler that calls CardViewUserMode.clearInputs each time its view is clicked.
 */
package com.jaldeno.dictionary;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final CardViewUserMode owner;

	RefreshClickListener(CardViewUserMode owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.clearInputs();
	}
}
