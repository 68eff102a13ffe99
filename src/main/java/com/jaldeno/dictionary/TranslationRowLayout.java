/*
 * Row container on the card that keeps appending translation records while it is shorter than the
 * frame it sits in. Each size change posts a relayout, saves the frame's height the first time,
 * and adds at most one more record; adding those views can change the size again, which repeats
 * the step until the row reaches that height or the index limit is hit.
 */
package com.jaldeno.dictionary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

class TranslationRowLayout extends LinearLayout {
	final CardView cardView;
	private FrameLayout frame;
	private int baseHeight = 0;

	public TranslationRowLayout(final CardView cardView, final Context context, final FrameLayout frame) {
		super(context);
		this.cardView = cardView;
		this.frame = frame;
	}

	protected void advanceTranslation() {
		// The index must stay below size()-1, so the last entry of NotEmptyTrans is never reached
		// here; e.g. with 5 entries the index stops at 3.
		if (baseHeight > getHeight() && cardView.transIndex + 1 < CardView.dictionary.NotEmptyTrans.size() - 1) {
			cardView.transIndex++;

			cardView.findViewById(R.id.btn_next).setEnabled(cardView.transIndex + 1 < CardView.dictionary.NotEmptyTrans.size());

			WordRecord record = CardView.dictionary.translate(CardView.dictionary.NotEmptyTrans.get(cardView.transIndex));

			// In read-only mode, empty records are removed from the list in place, so the entries
			// after them shift down into transIndex.
			if (!Settings.editable) {
				// skip empty translations for non-editable mode
				while (record.getTransCount() == 0) {
					CardView.dictionary.NotEmptyTrans.remove(cardView.transIndex);
					record = CardView.dictionary.translate(CardView.dictionary.NotEmptyTrans
							.get(cardView.transIndex));
				}
			}

			// A divider goes before each added record except the one at wordIndex.
			if (cardView.wordIndex != cardView.transIndex) {
				final View divider = new View(getContext());
				final LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 3);
				divider.setLayoutParams(lp);
				final TypedArray ta = getContext().getTheme().obtainStyledAttributes(
						new int[] { android.R.attr.listDivider });
				final Drawable divDrawable = ta.getDrawable(0);
				ta.recycle();

				divider.setBackgroundDrawable(divDrawable);
				addView(divider);
			}

			cardView.addRecordViews(this, record);
		}
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		post(new RequestLayoutRunnable(this));

		if (baseHeight == 0)
			baseHeight = frame.getHeight();

		advanceTranslation();
	}
}
