package com.jaldeno.dictionary;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A linear layout tied to its owning card view; mainLayout is not kept.
 */
class CardLayout extends LinearLayout {
	final CardViewUserMode owner;

	public CardLayout(CardViewUserMode p_owner, Context context, FrameLayout mainLayout) {
		super(context);
		owner = p_owner;
	}

}
