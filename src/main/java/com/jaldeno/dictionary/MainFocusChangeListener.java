/*
 * When the search box gains focus, posts an InputLanguageRunnable built from this listener to the
 * view's queue; losing focus does nothing. The runnable is given this listener, whose fields hold
 * main, dictionary and searchBox.
 */
package com.jaldeno.dictionary;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;

class MainFocusChangeListener implements View.OnFocusChangeListener {

    final Main main;

    final Dictionary dictionary;

    final EditText searchBox;

    MainFocusChangeListener(Main main,
                            Dictionary dictionary,
                            EditText searchBox) {
        this.main = main;

        this.dictionary = dictionary;

        this.searchBox = searchBox;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onFocusChange(View view, boolean focused) {

        // The input language is posted, not set inline, so it happens after focus handling finishes.
        if (view != null && focused) {
            view.post(new InputLanguageRunnable(this));
        }
    }

}
