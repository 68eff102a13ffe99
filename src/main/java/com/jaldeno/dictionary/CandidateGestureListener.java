/*
 * Scrolls the candidate view sideways as the user drags, marking it as scrolling and storing the
 * new offset in its scrollPosition.
 */
package com.jaldeno.dictionary;

import android.view.GestureDetector;
import android.view.MotionEvent;

class CandidateGestureListener extends GestureDetector.SimpleOnGestureListener {
	final CandidateView view;

	CandidateGestureListener(final CandidateView view)
	{
		this.view = view;
	}

	@Override
	public boolean onScroll(final MotionEvent e1, final MotionEvent e2, float dx, final float dy) {
		view.scrolling = true;

		// The offset is clamped at 0; if the visible width would pass scrollLimit, this step's
		// move is undone.
		int scroll = (int) (view.getScrollX() + dx);
		if (scroll < 0) {
			scroll = 0;
		}

		if (view.getWidth() + scroll > view.scrollLimit) {
			scroll -= dx;
		}

		view.scrollPosition = scroll;
		view.scrollTo(scroll, view.getScrollY());

		view.invalidate();
		return true;
	}
}
