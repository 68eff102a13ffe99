/*
 * Touch listener that shows the zoom buttons on every touch. It returns false, so the event is not
 * consumed and the view's own touch handling still runs.
 */
package com.jaldeno.dictionary;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ZoomButtonsController;

class CardTouchListener implements View.OnTouchListener
{
	final CardView cardView;
	final ZoomButtonsController zoomController;

	CardTouchListener(CardView cardView, ZoomButtonsController zoomController)
	{
		this.cardView = cardView;
		this.zoomController = zoomController;
	}
	public boolean onTouch(View v, MotionEvent event)
	{
		zoomController.setVisible(true);
		return false;
	}
}
