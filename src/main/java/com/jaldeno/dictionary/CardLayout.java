/*
 * LinearLayout created with a CardViewUserMode's context that keeps a reference to that screen in
 * owner.
 */
package com.jaldeno.dictionary;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

class CardLayout extends LinearLayout {
	final CardViewUserMode owner;

	public CardLayout(CardViewUserMode owner, Context context, FrameLayout mainLayout) {
		super(context);
		this.owner = owner;
	}

}
