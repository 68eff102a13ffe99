/*
 * On the keyboard's Go action, finds the typed text in the dictionary, opens the card for the word
 * found, refreshes the word list and sets main.ignoreNextEnter. It returns true for every action
 * id, so the editor's default handling is consumed even when the action is not Go.
 */
package com.jaldeno.dictionary;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

class MainEditorActionListener implements TextView.OnEditorActionListener {

    final Main main;

    final Dictionary dictionary;

    final EditText searchText;
    final ListView listView;

    MainEditorActionListener(Main main,
                             Dictionary dictionary,
                             EditText searchText,
                             ListView listView) {
        this.main = main;

        this.dictionary = dictionary;

        this.searchText = searchText;
        this.listView = listView;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            // This is the number of visible rows minus one; for example, with first visible 10 and
            // last visible 19 it is 9. It is passed to findNotEmptyTrans.
            int lastVisibleIdx = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition();
            int wordPos = dictionary.findNotEmptyTrans(searchText.getText().toString(), false, lastVisibleIdx, true);

            // Uses getLanguageCode(false), the same side that the word list displays.
            AppUtils.openCard(main, wordPos, dictionary.getLanguageCode(false).value);

            ListView lv = (ListView) main.findViewById(R.id.wordList);
            ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();

            main.ignoreNextEnter = true;
        }

        return true;
    }

}
