/*
 * Turns flings on the card web view into moves to the next or previous card. Mostly horizontal
 * flings move when the finger travels past SWIPE_DISTANCE. Vertical flings move only at the page's
 * top or bottom edge. lastScrollY carries the scroll position between flings, so going back needs
 * the page at the top on both this fling and the one before.
 */
package com.jaldeno.dictionary;

import android.view.GestureDetector;
import android.view.MotionEvent;

class CardWebGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final CardWebView webView;

	CardWebGestureListener(CardWebView webView)
	{
		this.webView = webView;
	}

	@Override
	public boolean onFling(MotionEvent start, MotionEvent stop, float velocityX, float velocityY)
	{
		if (Math.abs(stop.getX() - start.getX()) > Math.abs(stop.getY() - start.getY()))
		{
			webView.lastScrollY = 0;

			// Slow horizontal flings, under 200 pixels per second, are ignored.
			if (Math.abs(velocityX) < 200.0f)
			{
				return false;
			}
			// Right-to-left travel moves forward only while another non-empty translation remains
			// after transIndex.
			if ((start.getX() - stop.getX()) > CardWebView.SWIPE_DISTANCE
					&& webView.cardView.transIndex + 1 < CardView.dictionary.NotEmptyTrans.size())
			{

				webView.cardView.navigate(true);
				return true;
			}
			if ((stop.getX() - start.getX()) > CardWebView.SWIPE_DISTANCE && webView.cardView.wordIndex > 0)
			{
				webView.cardView.navigate(false);
				return true;
			}
		} else
		{

			int scrollY = webView.getScrollY();

			if ((stop.getY() - start.getY()) > CardWebView.SCROLL_DISTANCE)
			{
				if (scrollY <= 0 && webView.lastScrollY <= 0)
				{
					if (webView.cardView.wordIndex > 0)
					{
						webView.cardView.navigate(false);
						return true;
					}
				}
			} else if ((start.getY() - stop.getY()) > CardWebView.SCROLL_DISTANCE)
			{
				// The bottom is reached when the scaled content fits in the view height plus
				// scroll: content 1000 at scale 1.5 gives 1500, so a 600 px view needs scrollY of
				// at least 900.
				if (scrollY > 0 && (int)(webView.getContentHeight() * webView.getScale()) <= webView.getHeight() + scrollY)
				{

					if (webView.cardView.transIndex + 1 < CardView.dictionary.NotEmptyTrans.size())
					{
						webView.cardView.navigate(true);
						return true;
					}
				}
			}

			webView.lastScrollY = scrollY;
		}
		return false;
	}
}
