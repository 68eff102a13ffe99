/*
 * Linear layout that keeps a reference to its internet-mode screen. The root frame passed to the
 * constructor is not stored.
 */
package com.jaldeno.dictionary;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

class InternetModeLayout extends LinearLayout
{
	final CardViewInternetMode internetMode;
	
	public InternetModeLayout(CardViewInternetMode internetMode, Context context, FrameLayout root)
	{
		super(context);
		this.internetMode = internetMode;
	}
}
