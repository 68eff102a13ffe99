package com.jaldeno.dictionary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggestion strip under the search box: draws the candidates in a row that scrolls sideways
 * and passes a tapped candidate's index to the controller. The candidate at selectedIndex is the
 * online one, drawn blue for dictionary terms (plus prefix) and green for a sentence translation.
 */
public class CandidateView extends View {
	/**
	 * Pixels between candidates, also the padding before the first and the extra height of the
	 * strip.
	 */
	static final int GAP = 24;

	boolean scrolling;
	/**
	 * Total strip width: GAP plus each text width plus GAP; e.g. two 50-pixel words give 24 + 74 +
	 * 74 = 172.
	 */
	int scrollLimit;
	int scrollPosition;

	private SuggestionController controller;
	List<String> suggestions = new ArrayList<String>();
	int selectedIndex = -1;
	private boolean plusPrefix;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final GestureDetector detector;

	public CandidateView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		// 18 scaled pixels, so the text follows the user's font size setting.
		paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
		detector = new GestureDetector(context, new CandidateGestureListener(this));
	}

	void setController(final SuggestionController controller) {
		this.controller = controller;
	}

	void setSelectedIndex(final int index) {
		selectedIndex = index;
		invalidate();
	}

	void setPlusPrefix(final boolean plus) {
		plusPrefix = plus;
		invalidate();
	}

	/**
	 * Shows a copy of list from its start; the two flags are not used by this strip.
	 */
	void setSuggestions(final List<String> list, final boolean completions, final boolean typedWordValid) {
		// Copied so later changes to the caller's list do not alter what is drawn.
		suggestions = new ArrayList<String>(list);
		scrollLimit = GAP;
		for (final String s : suggestions)
			scrollLimit += (int) paint.measureText(s) + GAP;
		scrollPosition = 0;
		// Back to the start so a new list never shows up scrolled.
		scrollTo(0, 0);
		requestLayout();
		invalidate();
	}

	/**
	 * Empties the strip; it is hidden once the posted HideCandidateRunnable runs.
	 */
	void clear() {
		suggestions = new ArrayList<String>();
		selectedIndex = -1;
		scrollLimit = 0;
		post(new HideCandidateRunnable(this));
		invalidate();
	}

	/**
	 * Index of the candidate drawn at x (strip coordinates), or -1.
	 */
	int indexAt(final float x) {
		// Bands start half a gap before each text and end half a gap after it; e.g. a 50-pixel
		// first word, drawn from 24 to 74, is hit from 12 to 86.
		float left = GAP / 2;
		for (int i = 0; i < suggestions.size(); ++i) {
			final float right = left + paint.measureText(suggestions.get(i)) + GAP;
			if (x >= left && x < right)
				return i;
			left = right;
		}
		return -1;
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		final Paint.FontMetrics fm = paint.getFontMetrics();
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				resolveSize((int) (fm.descent - fm.ascent) + GAP, heightMeasureSpec));
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		// Baseline that centres the text: ascent is negative; e.g. height 60, ascent -20, descent
		// 5 gives 37.5.
		final float y = (getHeight() - paint.ascent() - paint.descent()) / 2;
		float x = GAP;
		for (int i = 0; i < suggestions.size(); ++i) {
			// Only the selected candidate is coloured; with index -1 all are dark grey.
			paint.setColor(i != selectedIndex ? Color.DKGRAY : plusPrefix ? Color.BLUE : 0xff008000);
			canvas.drawText(suggestions.get(i), x, y, paint);
			x += paint.measureText(suggestions.get(i)) + GAP;
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// Cleared at each press, so only a scroll within this touch can block selection on
		// release.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			scrolling = false;
		detector.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP && !scrolling) {
			// Adds the scroll offset to turn the touch x into strip coordinates.
			final int index = indexAt(event.getX() + getScrollX());
			if (index >= 0 && controller != null)
				controller.onCandidateSelected(index);
		}
		// Consumes every event so the detector sees the whole gesture.
		return true;
	}
}
