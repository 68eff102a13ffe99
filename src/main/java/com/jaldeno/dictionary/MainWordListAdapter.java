/*
 * Supplies rows for the main word list from dictionary.NotEmptyTrans, a list of entry indexes
 * shared with the click listener. In read-only mode, getView removes entries that have no
 * translations as it meets them and notifies the list. In editable mode it keeps every entry and
 * colours rows instead. Each row shows the entry text with its label prefix replaced by two
 * spaces, aligned by the dictionary's direction.
 */
package com.jaldeno.dictionary;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

class MainWordListAdapter extends BaseAdapter {

    final Main main;

    final ListView listView;
    final Dictionary dictionary;
    final Typeface typeface;

    MainWordListAdapter(Main main,
                        ListView listView,
                        Dictionary dictionary,
                        Typeface typeface) {
        this.main = main;

        this.listView = listView;
        this.dictionary = dictionary;
        this.typeface = typeface;
    }

    @Override
    public int getCount() {
        return dictionary.NotEmptyTrans.size();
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

        if (result == null || !(result instanceof TextView))
            result = textView = new TextView(main);
        else
            textView = (TextView) result;

        // Black is kept in read-only mode; only editable mode changes it.
        int color = Color.BLACK;

        WordRecord wr;

        if (!Settings.editable) {

            boolean needRedraw = false;

            int firstVisibleItem = listView.getFirstVisiblePosition();

            // drop entries without translations until one with translations is found
            int transCount = 0;
            // Removal shifts the next entry into the same position, so the loop checks it next.
            // Position steps back when it passes the end or lies above the first visible row; for
            // example, in a list of 5 with position 4 removed, the size becomes 4, so position
            // moves to 3.
            while (transCount == 0) {

                wr = dictionary.translate(dictionary.NotEmptyTrans.get(position));
                transCount = wr.getTransCount();

                if (transCount == 0) {
                    dictionary.NotEmptyTrans.remove(position);
                    needRedraw = true;

                    if (position > dictionary.NotEmptyTrans.size() - 1
                            || position < firstVisibleItem && position > 0) {
                        --position;
                    }
                }
            }

            if (needRedraw) {
                // Notified because the row count changed while the row was being built.
                notifyDataSetChanged();
            }

        } else {
            wr = dictionary.translate(dictionary.NotEmptyTrans.get(position));

            // Red marks a record with cached lines and takes precedence over gray, which marks a
            // record with no translations.
            if (main.getCachedLineCount(wr) > 0) {
                color = Color.RED;
            } else if (wr.getTransCount() == 0) {
                color = Color.GRAY;
            }
        }

        // Read after the pruning loop, so the text comes from the position that was finally kept.
        String entryText = dictionary.getEntry(dictionary.NotEmptyTrans.get(position), false);
        entryText = AppUtils.replaceLabelPrefix(entryText, "  ");
        textView.setText(entryText);
        textView.setGravity(dictionary.isRTL(false) ? Gravity.RIGHT : Gravity.LEFT);
        textView.setPadding(5, 5, 5, 5);
        textView.setTypeface(typeface);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getResources().getDimension(R.dimen.listTextSize));

        return result;
    }


}
