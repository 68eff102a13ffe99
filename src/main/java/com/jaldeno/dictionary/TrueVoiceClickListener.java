/*
 * Opens the TrueVoice dialog on click, using the clicked view's context.
 */
package com.jaldeno.dictionary;

import android.view.View;

class TrueVoiceClickListener implements View.OnClickListener {
	final Settings	settings;

	TrueVoiceClickListener(Settings settings) {
		this.settings = settings;
	}

	   public void onClick(View view) {
			
			AppUtils.showTrueVoiceDialog(view.getContext());
			

		  }

}
