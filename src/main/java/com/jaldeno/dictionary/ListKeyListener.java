package com.jaldeno.dictionary;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

/**
 * Lets a key press select a language in the open drop-down list.
 */
class ListKeyListener implements View.OnKeyListener {
    final LangAdapter adapter;

     ListKeyListener(LangAdapter adapter)
    {
        this.adapter = adapter;
    }

    public boolean onKey(View view, int keyCode, KeyEvent event)
    {
        boolean handled = false;
        if(event.getAction() == KeyEvent.ACTION_UP)
        {
            // On key release, if the key picks a language, the list moves to the
            // spinner's new position and the event is consumed.
            if(adapter.settings.selectLanguageByKey(adapter.spinner, keyCode))
            {
                 ((ListView)view).setSelection(adapter.spinner.getSelectedItemPosition());
                handled = true;
            }
        }
        return handled;
    }
}
