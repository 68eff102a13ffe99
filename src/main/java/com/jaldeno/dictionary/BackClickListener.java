/*
 * Click handler that forwards each click on its view to the owning CardViewUserMode's
 * onBackPressed.
 */
package com.jaldeno.dictionary;

import android.annotation.SuppressLint;
import android.view.View;

class BackClickListener implements View.OnClickListener {
	final CardViewUserMode owner;

	BackClickListener(CardViewUserMode owner) {
		this.owner = owner;
	}

	@SuppressLint("NewApi")
	public void onClick(View view) {
    owner.onBackPressed();
	}
}
