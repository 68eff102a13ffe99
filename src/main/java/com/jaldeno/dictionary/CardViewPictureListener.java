package com.jaldeno.dictionary;

import android.graphics.Picture;
import android.webkit.WebView;
import android.widget.LinearLayout;

/**
 * Watches WebView redraws to fill the card: records are appended while the content fits, and the
 * last one is dropped again when new content overflows.
 */
class CardViewPictureListener implements WebView.PictureListener {
	final CardView cardView;
	final LinearLayout layout;

	CardViewPictureListener(final CardView cardView, final LinearLayout layout)
	{
		this.cardView = cardView;
		this.layout = layout;
	}

		@Override
		public void onNewPicture(final WebView view, final Picture picture) {
			// pageStarted works as a one-shot flag: it is cleared here, so only the first picture
			// after it is set gets handled.
			if (cardView.pageStarted != 0) {
				cardView.pageStarted = 0;
				final int height = layout.getHeight();
				// Content height is in dp and is scaled to pixels so it can be compared with the
				// layout height.
				final int contentHeight = (int) (view.getContentHeight() * cardView.getResources()
						.getDisplayMetrics().density);

				if (!cardView.htmlBuffer.toString().equals(cardView.htmlBuilder.toString())
						|| contentHeight != cardView.lastContentHeight) {
					if (cardView.lastContentHeight <= height && cardView.contentFitted) {
						cardView.contentFitted = false;
					}

					// Content that fits gets the next record appended. Content that is taller than
					// the layout drops its last record once for new HTML; otherwise it is just
					// recorded.
					if (contentHeight <= height) {
						cardView.nextEntry(view);
						cardView.htmlBuffer.replace(0, cardView.htmlBuffer.length(), cardView.htmlBuilder.toString());
						cardView.contentFitted = true;
						cardView.recordDropped = false;
					} else if (contentHeight > height) {
						if ((!cardView.contentFitted) && (!cardView.recordDropped)
								&& (!cardView.htmlBuffer.toString().equals(
										cardView.htmlBuilder.toString()))) {
							cardView.previousEntry(view);
							cardView.contentFitted = false;
							cardView.recordDropped = true;
						} else {
							cardView.htmlBuffer
									.replace(0, cardView.htmlBuffer.length(), cardView.htmlBuilder.toString());
							cardView.contentFitted = false;
							cardView.recordDropped = false;
						}
					}

					// lastContentHeight keeps this height, so the same height and same HTML do
					// not run this logic again.
					cardView.lastContentHeight = contentHeight;

					if (cardView.navigatedForward) {
						view.scrollTo(0, contentHeight - height);
					}
				}
			}
		}
	}
