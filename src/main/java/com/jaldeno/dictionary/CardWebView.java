/*
 * Web view for a card that sends every touch to a gesture detector built on
 * CardWebGestureListener, then to normal WebView handling. It holds the swipe and scroll
 * thresholds and the last vertical scroll position, which the listener reads and updates.
 */
package com.jaldeno.dictionary;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

public class CardWebView extends WebView
{
	final CardView cardView;

	static final int SWIPE_DISTANCE = 200;
	static final int SCROLL_DISTANCE = 200;

	int lastScrollY = 0;

	GestureDetector.SimpleOnGestureListener gestureListener = new CardWebGestureListener(this);

	GestureDetector gestureDetector;

	public CardWebView(CardView cardView, Context context)
	{
		super(context);
		this.cardView = cardView;
		gestureDetector = new GestureDetector(context, gestureListener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		gestureDetector.onTouchEvent(event);

		return super.onTouchEvent(event);
	}
}
