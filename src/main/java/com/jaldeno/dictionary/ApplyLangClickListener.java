package com.jaldeno.dictionary;

import android.view.View;

class ApplyLangClickListener implements View.OnClickListener {
   final Settings settings; 

   ApplyLangClickListener(Settings settings)
   {
       this.settings = settings;
   }

   public void onClick(View view)
   {
       // Resets both choices to the dictionary's current languages, then hides the file button and
       // rebuilds the controls.
       settings.selectedLangCodes[0] = settings.dictionary.getLang(false).language.value;
       settings.selectedLangCodes[1] = settings.dictionary.getLang(true).language.value;
       settings.fileButton.setVisibility(View.GONE);
       settings.initControls();
   }
}
