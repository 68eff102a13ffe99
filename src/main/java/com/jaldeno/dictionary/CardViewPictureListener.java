package com.jaldeno.dictionary;

import android.graphics.Picture;
import android.webkit.WebView;
import android.widget.LinearLayout;

/**
 * Watches WebView redraws to choose between fitting the page and showing ads as the card content
 * changes.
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
			// pageCounter works as a one-shot flag: it is cleared here, so only the first picture
			// after it is set gets handled.
			if (cardView.pageCounter != 0) {
				cardView.pageCounter = 0;
				final int height = layout.getHeight();
				// Content height is in dp and is scaled to pixels so it can be compared with the
				// layout height.
				final int contentHeight = (int) (view.getContentHeight() * cardView.getResources()
						.getDisplayMetrics().density);

				if (!cardView.htmlBuffer.toString().equals(cardView.htmlBuilder.toString())
						|| contentHeight != cardView.pageCount) {
					if (cardView.pageCount <= height && cardView.adLoaded) {
						cardView.adLoaded = false;
					}

					// Content that fits is scaled to fit and marked as handled. Content that is
					// taller than the layout is shown unscaled only once for new HTML; otherwise
					// it is just recorded.
					if (contentHeight <= height) {
						cardView.nextEntry(view);
						cardView.htmlBuffer.replace(0, cardView.htmlBuffer.length(), cardView.htmlBuilder.toString());
						cardView.adLoaded = true;
						cardView.showAds = false;
					} else if (contentHeight > height) {
						if ((!cardView.adLoaded) && (!cardView.showAds)
								&& (!cardView.htmlBuffer.toString().equals(
										cardView.htmlBuilder.toString()))) {
							cardView.previousEntry(view);
							cardView.adLoaded = false;
							cardView.showAds = true;
						} else {
							cardView.htmlBuffer
									.replace(0, cardView.htmlBuffer.length(), cardView.htmlBuilder.toString());
							cardView.adLoaded = false;
							cardView.showAds = false;
						}
					}

					// pageCount keeps the last content height, so the same height and same HTML do
					// not run this logic again.
					cardView.pageCount = contentHeight;

					if (cardView.reversedNav) {
						view.scrollTo(0, contentHeight - height);
					}
				}
			}
		}
	}
