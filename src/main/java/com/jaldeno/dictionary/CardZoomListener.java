/*
 * Zoom handler that rescales each TextView directly inside the translation container. The level
 * runs from 0 to 6, starts at 2 and maps to a scale of 0.75 + level/8. Each step divides out the
 * old scale and multiplies in the new one, so sizes stay relative to their original values.
 */
package com.jaldeno.dictionary;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

class CardZoomListener implements ZoomButtonsController.OnZoomListener
{
	final CardView cardView;
	final ZoomButtonsController zoomController;
	final TranslationRowLayout container;

	private int zoomLevel;
	private int maxZoomLevel;

	CardZoomListener(CardView cardView, ZoomButtonsController zoomController, TranslationRowLayout container)
	{
		this.cardView = cardView;
		this.zoomController = zoomController;
		this.container = container;
		zoomLevel = 2;
		maxZoomLevel = 6;
	}

	private float scaleFor(int zoom)
	{
		return 0.75f + zoom / 8f;
	}

	public void onVisibilityChanged(boolean visible)
	{
		zoomController.setVisible(visible);
	}

	public void onZoom(boolean zoomIn)
	{
		int oldZoomLevel = zoomLevel;
		zoomLevel += zoomIn ? 1 : -1;

		zoomLevel = zoomLevel > maxZoomLevel ? maxZoomLevel : zoomLevel < 0 ? 0 : zoomLevel;

		if (oldZoomLevel != zoomLevel)
		{
			float oldScale = scaleFor(oldZoomLevel);

			// The buttons are disabled at the limits 6 and 0.
			zoomController.setZoomInEnabled(maxZoomLevel != zoomLevel);
			zoomController.setZoomOutEnabled(zoomLevel != 0);

			final int last = container.getChildCount();
			for (int i = 0; last != i; ++i)
			{
				View v = container.getChildAt(i);
				if (v instanceof TextView)
				{
					TextView text = (TextView)v;
					// From level 2 to 3, a 20 px text becomes 20 × 1.125 / 1.0 = 22.5 px.
					text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (text.getTextSize() * scaleFor(zoomLevel)) / oldScale);
				}
			}
		}
	}
}
