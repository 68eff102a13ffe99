package com.jaldeno.dictionary;

import android.view.View;

class ActionClickListener2 implements View.OnClickListener {
	final Settings	settings;

	ActionClickListener2(Settings settings) {
		this.settings = settings;
	}

	   /**
	    * Shows the TrueVoice dialog using the clicked view's context.
	    */
	   public void onClick(View view) {
			
			AppUtils.showTrueVoiceDialog(view.getContext());
			

		  }

}
