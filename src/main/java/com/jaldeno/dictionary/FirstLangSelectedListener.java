/*
 * Handles a pick in the source-language spinner. It stores the chosen code in selectedLangCodes[0]
 * and reveals the file button when that code differs from the dictionary's first language. It then
 * has Settings update which spinners are enabled.
 */
package com.jaldeno.dictionary;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class FirstLangSelectedListener
    implements AdapterView.OnItemSelectedListener
{

    final Settings settings;

    FirstLangSelectedListener(Settings settings)
    {
        this.settings = settings;
    }

    /**
     * The item id is used as an index into Settings.languages.
     */
    public void onItemSelected(AdapterView parent, View view, int position, long id)
    {
        try {
        Spinner spinner = (Spinner)settings.findViewById(R.id.source_spinner);
        // This runs before the stored code is overwritten, so selectLanguageInSpinner receives the
        // previous first-language code.
        if(spinner.getSelectedItemId() == id)
            settings.selectLanguageInSpinner(spinner, settings.selectedLangCodes[0]);
        settings.selectedLangCodes[0] = Settings.languages[(int)id].value;
        // Shows the file button when the chosen first language differs from the dictionary's.
        if(settings.selectedLangCodes[0] != settings.dictionary.getLang(false).language.value) {
            settings.fileButton.setVisibility(View.VISIBLE);
        }
        settings.updateSpinnerEnabled();
        }
         catch(Exception e)
        {
            // Any failure, such as an id beyond languages, is printed and ends the handler,
            // leaving later steps undone.
            e.printStackTrace();
        }
    }

    public void onNothingSelected(AdapterView parent)
    {
    }
}
