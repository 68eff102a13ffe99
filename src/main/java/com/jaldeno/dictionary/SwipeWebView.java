/*
 * WebView for CardViewUserMode that feeds every touch event to a GestureDetector driven by
 * SwipeGestureListener, then lets WebView handle the event as usual. SwipeGestureListener reads
 * and updates scrollPosition between flings.
 */
package com.jaldeno.dictionary;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

public class SwipeWebView extends WebView {
	final CardViewUserMode owner;
	final static private int SWIPE_VELOCITY = 200;
	final static private int SWIPE_DISTANCE = 200;

	int scrollPosition = 0;
	/**
	 * Field initializers run before the constructor body, so the listener already exists when the
	 * detector is built with it.
	 */
	GestureDetector.SimpleOnGestureListener gestureListener = new SwipeGestureListener(this);
	GestureDetector gestureDetector;

	public SwipeWebView(CardViewUserMode owner, Context context) {
		super(context);
		this.owner = owner;
		gestureDetector = new GestureDetector(context, gestureListener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
			return super.onTouchEvent(ev);
		}

}
