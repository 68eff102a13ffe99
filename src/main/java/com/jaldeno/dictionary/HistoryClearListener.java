/*
 * Empties the shared history, writes the empty list to ".history", refreshes the history list and
 * closes the screen. Clearing comes before saving so the file is emptied, and the adapter is
 * notified before the screen finishes.
 */
package com.jaldeno.dictionary;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

class HistoryClearListener implements View.OnClickListener {

    final HistoryView view;

    HistoryClearListener(HistoryView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ListView lv;
        BaseAdapter ba;

        Main.historyStore.clear();
        Main.historyStore.saveToFile(".history");

        lv = (ListView) view.findViewById(R.id.historyList);
        ba = (BaseAdapter) lv.getAdapter();
        ba.notifyDataSetChanged();

        view.finish();
    }

}
