/*
 * Gesture listener for the internet web view that declines every fling by returning false, so
 * flings get no extra handling.
 */
package com.jaldeno.dictionary;

import android.view.GestureDetector;
import android.view.MotionEvent;

class InternetWebGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final InternetWebView webView;
	
	InternetWebGestureListener(InternetWebView webView)
	{
		this.webView = webView;
	}
	
	@Override
	public boolean onFling(MotionEvent start, MotionEvent stop, float velocityX, float velocityY)
	{
		return false;
	}
}
