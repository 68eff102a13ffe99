/*
 * Zoom-button handler for CardViewUserMode's text layout. It keeps a zoom level from 0 to 6,
 * starting at 2. On each change it rescales the text size of every direct TextView child by the
 * ratio of the new scale to the old one, and disables the zoom-in or zoom-out button at the top or
 * bottom level.
 */
package com.jaldeno.dictionary;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

class ZoomListener implements ZoomButtonsController.OnZoomListener {
	final CardViewUserMode owner;
	final ZoomButtonsController zoomControls;
	final LinearLayout textLayout;
  private int zoomLevel;
  private int maxZoomLevel;

	ZoomListener(CardViewUserMode owner, ZoomButtonsController zoomControls, LinearLayout textLayout) { 
		this.owner = owner;
		this.zoomControls = zoomControls;
		this.textLayout = textLayout;
    zoomLevel = 2;
    maxZoomLevel = 6;
	}

  // text scale factor: 0.75 at level 0, growing by 1/8 per level
  private float scaleForLevel(int level) {
    // Level 2 gives 1.0 and level 6 gives 1.5.
    return (float)0.75 + ((float)level / 8);
  }

	public void onVisibilityChanged(boolean visible) {
		zoomControls.setVisible(visible);
	}

	public void onZoom(boolean zoomIn) {
    int oldLevel = zoomLevel;
    zoomLevel += (zoomIn) ? 1 : -1;
    // Clamping to 0..6 makes a press at either end change nothing, so the block below is skipped.
    zoomLevel = (zoomLevel > maxZoomLevel) ? maxZoomLevel : ((zoomLevel < 0) ? 0 : zoomLevel);
    
    if (oldLevel != zoomLevel) {
      float oldScale = scaleForLevel(oldLevel);

      zoomControls.setZoomInEnabled((maxZoomLevel != zoomLevel));
      zoomControls.setZoomOutEnabled((zoomLevel != 0));

      for (int i = 0; textLayout.getChildCount() != i; i++) {
        View view = textLayout.getChildAt(i);
        if (view instanceof TextView) {
          TextView textView = (TextView)view;
          // Multiplying by the new scale over the old keeps sizes relative. For example, going
          // from level 2 to 3 turns 20 px into 20 × 1.125 / 1.0 = 22.5 px.
          textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scaleForLevel(zoomLevel) / oldScale);
        }
      }
    }
	}
}
