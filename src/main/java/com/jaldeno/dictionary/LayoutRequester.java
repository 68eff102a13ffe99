/*
 * Runnable that, when run, asks the given linear layout for a new layout pass.
 */
package com.jaldeno.dictionary;

import android.widget.LinearLayout;

class LayoutRequester implements Runnable
{
	final CardView cardView;
	final LinearLayout layout;
	
	LayoutRequester(CardView cardView, LinearLayout layout)
	{
		this.cardView = cardView;
		this.layout = layout;
	}
	public void run()
	{
		layout.requestLayout();
	}
}
