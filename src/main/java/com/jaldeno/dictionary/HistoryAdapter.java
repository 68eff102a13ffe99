/*
 * Feeds the history screen list with the filtered history entries, newest first. The row count
 * comes from historyView.matchingIndexes, which maps rows to positions in the shared
 * Main.historyStore stack. Each row shows either the stored term or the dictionary entry text for
 * the entry's direction, styled with the direction-indexed rtlFlags and typefaces.
 */
package com.jaldeno.dictionary;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class HistoryAdapter extends BaseAdapter {

    final HistoryView historyView;

    final Dictionary dictionary;
    /**
     * Index 1 is used for entries in the language of getLanguageCode(true), and index 0 for all
     * others; the same applies to typefaces.
     */
    final boolean[] rtlFlags;
    final Typeface[] typefaces;

    HistoryAdapter(HistoryView historyView,
                   Dictionary dictionary,
                   boolean[] rtlFlags,
                   Typeface[] typefaces) {
        this.historyView = historyView;

        this.dictionary = dictionary;
        this.rtlFlags = rtlFlags;
        this.typefaces = typefaces;
    }

    @Override
    public int getCount() {
        return historyView.matchingIndexes.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = null;
        View result = convertView;

        try {
            if (result == null || !(result instanceof TextView))
                result = textView = new TextView(historyView);
            else
                textView = (TextView) result;

            // Rows run in reverse match order because the store appends new entries at the end;
            // with 5 matches, position 0 reads match 4.
            int pos = getCount() - position - 1;
            HistoryEntry entry = Main.historyStore.getEntries().get(historyView.matchingIndexes.get(pos));
            boolean dir = entry.languageCode == dictionary.getLanguageCode(true).value;
            String text;
            // Term-based entries have no dictionary index, so their stored term is shown as it is.
            if (entry.entryIndex == -1) {
                text = entry.term;
            } else {
                text = dictionary.getEntry(entry.entryIndex, dir);
            }
            if (text == null) {
                text = "";
            }
            text = AppUtils.replaceLabelPrefix(text, null);
            textView.setText(text);
            textView.setPadding(5, 5, 5, 5);
            textView.setGravity(rtlFlags[dir ? 1 : 0] ? Gravity.RIGHT : Gravity.LEFT);
            textView.setTypeface(typefaces[dir ? 1 : 0]);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getResources().getDimension(R.dimen.listTextSize));
        } catch (Exception e) {
            return convertView;
        }

        return result;
    }

}
