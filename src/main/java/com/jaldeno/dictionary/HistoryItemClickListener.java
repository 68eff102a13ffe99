/*
 * Opens the history entry tapped on the history screen and then closes the screen. The tapped row
 * is mapped back to the shared history stack through matchingIndexes. Term-based entries open an
 * internet card with their stored term and translation, and the others open the dictionary card
 * for their entry index.
 */
package com.jaldeno.dictionary;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    final HistoryView view;

    HistoryItemClickListener(HistoryView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View itemView, int position, long id) {
        HistoryEntry entry;

        // Reverses position against the filtered matches, which the list shows newest first.
        position = view.matchingIndexes.size() - position - 1;
        entry = Main.historyStore.getEntries().get(view.matchingIndexes.get(position));

        if (entry.entryIndex == -1) {
            AppUtils.openInternetCard(view, entry.term, entry.translation, entry.languageCode);
        } else {
            AppUtils.openCard(view, entry.entryIndex, entry.languageCode);
        }

        view.finish();
    }

}
