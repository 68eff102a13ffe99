/*
 * Card content layout that also holds a zoom buttons controller, so the zoom controls can be
 * hidden whenever the content is.
 */
package com.jaldeno.dictionary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ZoomButtonsController;

// hides the zoom controller when the layout is detached or hidden
class ZoomLayout extends LinearLayout {
	public ZoomButtonsController zoomController;
	final CardView cardView;
	
	public ZoomLayout(final CardView cardView, final Context context){
		super(context);
		this.cardView = cardView;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The controller stays null until it is assigned, so both hooks check it first.
		if(zoomController != null)
			zoomController.setVisible(false);
	}
	
	@Override
	@SuppressLint("NewApi")
	protected void onVisibilityChanged(final View changedView, final int visibility) {
		super.onVisibilityChanged(changedView, visibility); 
		
		// Both INVISIBLE and GONE hide the controls; becoming visible again does not show them.
		if(zoomController != null && visibility != View.VISIBLE){
			zoomController.setVisible(false);
		}
	}
}
