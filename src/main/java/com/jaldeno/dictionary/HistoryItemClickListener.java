package com.jaldeno.dictionary;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    final HistoryView view;

    HistoryItemClickListener(HistoryView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View arg1, int position, long arg3) {
        HistoryEntry entry;

        // Reverses position against the full history, not the filtered matches, so it lines up
        // only when nothing is filtered out.
        position = Main.historyStore.getEntries().size() - position - 1;
        entry = Main.historyStore.getEntries().get(position);

        if (entry.entryIndex == -1) {
            // substring(1) strips the one-character result marker from the stored translation.
            AppUtils.openInternetCard(view, entry.term, entry.translation.substring(1), entry.languageCode);
        } else {
            AppUtils.openCard(view, entry.entryIndex, entry.languageCode);
        }

        view.finish();
    }

}
