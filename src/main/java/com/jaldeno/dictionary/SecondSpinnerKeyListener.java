/*
 * Forwards key releases on the target spinner to Settings.selectLanguageByKey, returning its
 * answer. Presses and other actions return false.
 */
package com.jaldeno.dictionary;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Spinner;

class SecondSpinnerKeyListener
    implements View.OnKeyListener
{

    final Settings settings;
    final Spinner spinner;

    SecondSpinnerKeyListener(Settings settings, Spinner spinner)
    {
        this.settings = settings;
        this.spinner = spinner;
    }

    /**
     * The key release picks a language in the second spinner.
     */
    public boolean onKey(View view, int keyCode, KeyEvent event)
    {
        // A false return leaves the event unconsumed for the spinner's default handling.
        if(event.getAction() == KeyEvent.ACTION_UP)
            return settings.selectLanguageByKey(spinner, keyCode);
        else
            return false;
    }
}
