/*
 * Opens the dictionary card for the tapped row of the main word list. Preferences are saved first,
 * the row position is mapped to an entry index, and the list adapter is notified after the card
 * opens.
 */
package com.jaldeno.dictionary;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

class MainWordItemClickListener implements AdapterView.OnItemClickListener {

    final Main main;

    final Dictionary dictionary;

    MainWordItemClickListener(Main main,
                              Dictionary dictionary) {
        this.main = main;

        this.dictionary = dictionary;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        main.savePreferences(false);

        // Positions index dictionary.NotEmptyTrans, the same list MainWordListAdapter counts, so
        // the tapped row and the opened entry match.
        int entryIndex = dictionary.NotEmptyTrans.get(position);

        AppUtils.openCard(main, entryIndex, Dictionary.get().getLanguageCode(false).value);

        ListView lv = (ListView) main.findViewById(R.id.wordList);
        ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
    }

}
