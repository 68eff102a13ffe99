/*
 * Handles a pick in the target-language spinner. It stores the code in selectedLangCodes[1] and
 * shows the file button when that code differs from the dictionary's second language. It then
 * refreshes which spinners are enabled.
 */
package com.jaldeno.dictionary;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class SecondLangSelectedListener
    implements AdapterView.OnItemSelectedListener
{

    final Settings settings;

    SecondLangSelectedListener(Settings settings)
    {
        this.settings = settings;
    }

    public void onItemSelected(AdapterView parent, View view, int position, long id)
    {
        try {
        Spinner spinner = (Spinner)settings.findViewById(R.id.target_spinner);
        // This runs before the stored code is replaced, so selectLanguageInSpinner gets the
        // previous second-language code.
        if(spinner.getSelectedItemId() == id)
            settings.selectLanguageInSpinner(spinner, settings.selectedLangCodes[1]);
        settings.selectedLangCodes[1] = Settings.languages[(int)id].value;
        if(settings.selectedLangCodes[1] != settings.dictionary.getLang(true).language.value) 
        		settings.fileButton.setVisibility(View.VISIBLE);
        // With only two languages the second row is hidden, since the first choice fixes the
        // other.
        if(Settings.languages.length == 2) 
            settings.findViewById(R.id.target_row).setVisibility(View.GONE);
        settings.updateSpinnerEnabled();
        }
         catch(Exception e)
        {
            // Any failure, such as an id beyond languages, is printed and ends the handler early.
            e.printStackTrace();
        }
    }

 

    public void onNothingSelected(AdapterView parent)
    {
    }
}
