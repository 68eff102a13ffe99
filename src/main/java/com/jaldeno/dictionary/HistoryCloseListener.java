/*
 * Closes the history screen when clicked and leaves the stored history unchanged.
 */
package com.jaldeno.dictionary;

import android.view.View;

class HistoryCloseListener implements View.OnClickListener {

    final HistoryView view;

    HistoryCloseListener(HistoryView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.finish();
    }

}
