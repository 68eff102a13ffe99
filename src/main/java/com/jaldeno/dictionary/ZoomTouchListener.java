package com.jaldeno.dictionary;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ZoomButtonsController;

/**
 * Any touch shows the zoom buttons.
 */
class ZoomTouchListener implements View.OnTouchListener {
  final CardViewUserMode owner;
  final ZoomButtonsController zoomControls;
  
  ZoomTouchListener(CardViewUserMode p_owner, ZoomButtonsController p_zoomControls) { 
    owner = p_owner;
    zoomControls = p_zoomControls;
  }
  
	public boolean onTouch(View v, MotionEvent event) {
    zoomControls.setVisible(true);
		// Returns false so the view still receives the touch.
		return false;
	}
}
