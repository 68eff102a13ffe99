/*
 * Turns the platform spell checker's answers for the controller's current word into dictionary
 * entry ids. Each suggestion of the first result goes through Dictionary.find and the distinct ids
 * are kept. If none match, it falls back to the dictionary's own spell results and schedules a
 * lookup. Either way the display step is moved to the UI thread with runOnUiThread.
 */
package com.jaldeno.dictionary;

import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;

import java.util.HashSet;

class SpellSessionListener implements SpellCheckerSession.SpellCheckerSessionListener {
    final SuggestionController controller;

    SpellSessionListener(SuggestionController controller) {
        this.controller = controller;
    }

    /**
     * Sentence-level results are not used; only word suggestions are requested.
     */
    @Override
    public void onGetSentenceSuggestions(SentenceSuggestionsInfo[] results) {
    }

    @Override
    public void onGetSuggestions(SuggestionsInfo[] results) {
        int index = 0;
        HashSet<Integer> ids = new HashSet<>();

        if (results.length > 0) {
            Dictionary dic = Dictionary.get();
            for (int i = 0; i < results[0].getSuggestionsCount(); ++i) {
                int id = dic.find(results[0].getSuggestionAt(i), true, false);
                // An id of -1 marks a suggestion with no dictionary entry and is left out.
                if (id != -1 && !ids.contains(id))
                    ids.add(id);
            }

            if (ids.size() > 0) {
                controller.suggestionIds = new int[ids.size()];
                // Ids are stored in the HashSet's iteration order, not in the checker's ranking.
                for (int id : ids) {
                    controller.suggestionIds[index] = id;
                    ++index;
                }

                controller.activity.runOnUiThread(new ShowSuggestionsRunnable(this));
                return;
            }
        }

        controller.suggestionIds = Dictionary.get().spell(controller.currentWord);
        controller.scheduleLookup(controller.currentWord, true);
        controller.activity.runOnUiThread(new ShowFallbackRunnable(this));
    }
}
