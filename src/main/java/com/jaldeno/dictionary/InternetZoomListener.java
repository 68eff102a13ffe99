/*
 * Zoom handler for internet mode that rescales each TextView that is a direct child of the given
 * layout. Levels are clamped to 0..6, start at 2 and map to a scale of 0.75 + level/8. Text
 * therefore ranges from 0.75 to 1.5 times its level-2 size.
 */
package com.jaldeno.dictionary;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

class InternetZoomListener implements ZoomButtonsController.OnZoomListener
{
	final CardViewInternetMode internetMode;
	final ZoomButtonsController zoomController;
	final LinearLayout layout;
	
	private int zoomLevel;
	private int maxZoomLevel;
	
	InternetZoomListener(CardViewInternetMode internetMode, ZoomButtonsController zoomController, LinearLayout layout)
	{
		this.internetMode = internetMode;
		this.zoomController = zoomController;
		this.layout = layout;
		zoomLevel = 2;
		maxZoomLevel = 6;
	}
	
	private float scaleFor(int zoom)
    {
        return 0.75f + (float)zoom / 8.0f;
    }
	
	@Override
	public void onVisibilityChanged(boolean visible)
	{
		zoomController.setVisible(visible);
	}

	@Override
	public void onZoom(boolean zoomIn)
	{
		int oldZoomLevel = zoomLevel;
		 
		zoomLevel += zoomIn ? 1 : -1;
 
        zoomLevel = zoomLevel > maxZoomLevel ? maxZoomLevel : zoomLevel < 0 ? 0 : zoomLevel;
 
        // A step past either end changes nothing and returns before touching any view or button.
        if (oldZoomLevel == zoomLevel) return;
    	    
		float oldScale = scaleFor(oldZoomLevel);
		
		zoomController.setZoomInEnabled(maxZoomLevel != zoomLevel);
        zoomController.setZoomOutEnabled(zoomLevel != 0);
	
		final int last = layout.getChildCount();
        // Only direct children are resized; TextViews nested deeper keep their size.
        for (int i = 0; last != i; ++i)
        {
            View v = layout.getChildAt(i);
            if (v instanceof TextView)
            {
            	TextView text = (TextView)v;
                // Dividing by the old scale undoes the previous step: level 5 to 4 turns 27 px
                // into 27 × 1.25 / 1.375 ≈ 24.5 px.
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (text.getTextSize() * scaleFor(zoomLevel)) / oldScale);
            }
        }
	}
}
