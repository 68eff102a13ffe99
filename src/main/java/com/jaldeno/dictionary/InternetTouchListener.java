/*
 * Touch listener that shows the zoom buttons whenever the watched view is touched. It returns
 * false, so the touch is not consumed and the view's own handling still runs.
 */
package com.jaldeno.dictionary;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ZoomButtonsController;

class InternetTouchListener implements View.OnTouchListener
{
	final CardViewInternetMode internetMode;
	final ZoomButtonsController zoomController;

	InternetTouchListener(CardViewInternetMode internetMode, ZoomButtonsController zoomController)
	{
		this.internetMode = internetMode;
		this.zoomController = zoomController;
	}

	public boolean onTouch(View v, MotionEvent event)
	{
		zoomController.setVisible(true);
		return false;
	}
}
