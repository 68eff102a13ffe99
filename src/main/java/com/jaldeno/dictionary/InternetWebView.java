/*
 * Web view for internet mode that sends each touch first to a gesture detector built on
 * InternetWebGestureListener, then to normal WebView handling. The detector's result is ignored,
 * so the return value always comes from WebView.
 */
package com.jaldeno.dictionary;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

public class InternetWebView extends WebView
{
	final CardViewInternetMode internetMode;
	
	GestureDetector.SimpleOnGestureListener gestureListener = new InternetWebGestureListener(this);

	GestureDetector gestureDetector;

	public InternetWebView(CardViewInternetMode internetMode, Context context)
	{
		super(context);
		this.internetMode = internetMode;
		gestureDetector = new GestureDetector(context, gestureListener);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		gestureDetector.onTouchEvent(event);

		return super.onTouchEvent(event);
	}
}
