/*
 * Touch listener that shows the zoom controls on every touch and returns false, so the touched
 * view still handles the event itself.
 */
package com.jaldeno.dictionary;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ZoomButtonsController;

class ZoomTouchListener implements View.OnTouchListener {
  final CardViewUserMode owner;
  final ZoomButtonsController zoomControls;
  
  ZoomTouchListener(CardViewUserMode owner, ZoomButtonsController zoomControls) { 
    this.owner = owner;
    this.zoomControls = zoomControls;
  }
  
	public boolean onTouch(View v, MotionEvent event) {
    zoomControls.setVisible(true);
		return false;
	}
}
