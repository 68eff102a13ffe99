/*
 * Decides whether a fling on a SwipeWebView could move to another word, using the owner's
 * shownIndex, wordIndex and dictionary.NotEmptyTrans. A horizontal fling needs more than 200 px of
 * travel and at least 200 px/s of speed; a right-to-left fling counts when a later entry exists,
 * and a left-to-right fling counts when wordIndex > 0. Vertical flings have no speed check.
 */
package com.jaldeno.dictionary;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
  final SwipeWebView webView;
  
  SwipeGestureListener(SwipeWebView webView) { 
    this.webView = webView;
  }

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean result = false;
		int scrollY = 0;
		// The axis with more movement decides the case; for example, dx 300 with dy 50 is
		// horizontal.
		if (Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
			webView.scrollPosition = 0;
			if (!(Math.abs(velocityX) < 200.0F)) {
				if ((e1.getX() - e2.getX() > 200.0F)) {
					if (webView.owner.shownIndex + 1 < webView.owner.dictionary.NotEmptyTrans.size())
						result = true;
				} else if ((e2.getX() - e1.getX() > 200.0F)) {
					if (webView.owner.wordIndex > 0)
						result = true;
				}
			}
		} else {
			// vertical swipes only count once the page is scrolled to its top or bottom edge
			scrollY = webView.getScrollY();
			if ((e2.getY() - e1.getY() > 200.0F)) {
				if (scrollY == 0 && webView.scrollPosition == 0) {
					if (webView.owner.wordIndex > 0)
						return true;
				}
			} else if ((e1.getY() - e2.getY() > 200.0F)) {
				// At the bottom, the scaled content height equals scrollY plus the view height,
				// for example 2000 = 1400 + 600. scrollY must also equal the offset saved at the
				// previous fling.
				if (scrollY == webView.scrollPosition && ((int) (webView.getContentHeight() * webView.getScale())) == scrollY + webView.getHeight()) {
					if (webView.owner.shownIndex + 1 < webView.owner.dictionary.NotEmptyTrans.size())
						return true;
				}
			}
			// The early returns above skip this step, so scrollPosition keeps its old value after
			// they run.
			webView.scrollPosition = scrollY;
		}
		return result;
	}
}
