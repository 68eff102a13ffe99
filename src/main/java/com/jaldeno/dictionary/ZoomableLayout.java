/*
 * LinearLayout for CardViewUserMode that hides its zoom controller whenever it is detached from
 * the window or stops being visible, so the controller is not left showing without it.
 */
package com.jaldeno.dictionary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ZoomButtonsController;

class ZoomableLayout extends LinearLayout {
  public ZoomableLayout(CardViewUserMode owner, Context context) {
    super(context);
    this.owner = owner;
  }

  final CardViewUserMode owner;
  
  /**
   * Assigned from outside after construction; it may be null, which both callbacks check.
   */
  public ZoomButtonsController zoomControls;
  
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    
    if (zoomControls != null) {
      zoomControls.setVisible(false);
    }
  }
  
  @SuppressLint("NewApi")
	@Override
  protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    
    // Both INVISIBLE and GONE hide the controls; changedView may be this layout or one of its
    // ancestors.
    if (zoomControls != null && visibility != View.VISIBLE) {
      zoomControls.setVisible(false);
    }
  }
}
