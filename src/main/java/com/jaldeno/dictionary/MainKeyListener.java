/*
 * Maps key releases on the main screen to actions, but only while AppUtils.isTtsAvailable() is
 * true. KEYCODE_NUM reverses the direction, BUTTON_B speaks or opens a card for the list, and
 * BUTTON_C moves focus to the search box. It returns false for every key, so the event still
 * reaches other handlers.
 */
package com.jaldeno.dictionary;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

class MainKeyListener implements View.OnKeyListener {

    final Main main;

    final ListView listView;

    MainKeyListener(Main main, ListView listView) {
        this.main = main;

        this.listView = listView;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && AppUtils.isTtsAvailable()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_NUM:
                    main.reverseDirection();
                    break;
                case KeyEvent.KEYCODE_BUTTON_B:
                    main.speakOrOpenCard(listView);
                    break;
                case KeyEvent.KEYCODE_BUTTON_C:
                    ((EditText) main.findViewById(R.id.searchEdit)).requestFocus();
                    break;
            }
        }

        return false;
    }

}
