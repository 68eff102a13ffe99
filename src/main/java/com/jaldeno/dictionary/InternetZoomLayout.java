/*
 * Linear layout that hides its zoom buttons when it is detached from the window or is no longer
 * visible. The public zoomController may still be null, so both hooks check it first.
 */
package com.jaldeno.dictionary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ZoomButtonsController;

class InternetZoomLayout extends LinearLayout
{
	final CardViewInternetMode internetMode;
	
	public ZoomButtonsController zoomController;
	public InternetZoomLayout(CardViewInternetMode internetMode, Context context)
	{
		super(context);
		this.internetMode = internetMode;
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		if(zoomController != null) zoomController.setVisible(false);
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onVisibilityChanged(View changedView, int visibility)
	{
		super.onVisibilityChanged(changedView,visibility);
		// Any state other than VISIBLE, INVISIBLE or GONE, hides the buttons.
		if(zoomController != null && visibility != View.VISIBLE) zoomController.setVisible(false); 
	}
}
