/*
 * Runs a delayed spell check on the handler thread. It first resets the controller's word, mode,
 * selection and suggestion list. In forced mode it asks the platform spell checker for
 * suggestions, which arrive later in SpellSessionListener, or falls back to the dictionary's own
 * spell method and shows those results at once. In every branch it schedules a translation lookup
 * for the word.
 */
package com.jaldeno.dictionary;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.textservice.TextInfo;
import android.view.textservice.TextServicesManager;

import java.util.Locale;

class SpellCheckRunnable implements Runnable {
    final SpellCheckTask task;

    SpellCheckRunnable(SpellCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.controller.currentWord = task.text;
        task.controller.spellCheckMode = task.force;
        task.controller.selectedIndex = -1;
        task.controller.candidateView.setSelectedIndex(task.controller.selectedIndex);
        task.controller.suggestions.clear();
        if (task.force) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                TextServicesManager tsm = (TextServicesManager) task.controller.activity.getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE);
                // The listener is created once and reused by every later session.
                if (task.controller.spellListener == null)
                    task.controller.spellListener = new SpellSessionListener(task.controller);

                Dictionary dic = Dictionary.get();
                String lang = dic.GetShortLngName(dic.NgetLanguageCode(false));
                Locale locale = new Locale(lang);
                // The previous session is closed before a new one opens for the source language's
                // locale, so at most one session is held.
                if (task.controller.spellSession != null)
                    task.controller.spellSession.close();

                task.controller.spellSession = tsm.newSpellCheckerSession(null, locale, task.controller.spellListener, false);
            }
            // No session exists on platforms older than Ice Cream Sandwich or when none was
            // returned; then the dictionary's own spell results are used instead.
            if (task.controller.spellSession != null) {
                // Suggestions arrive asynchronously in SpellSessionListener, capped at
                // MAX_SUGGESTIONS.
                task.controller.spellSession.getSuggestions(new TextInfo(task.controller.currentWord), SuggestionController.MAX_SUGGESTIONS);
                task.controller.scheduleLookup(task.controller.currentWord, task.force);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                    Log.e(task.controller.TAG,
                            "Couldn't obtain the spell checker service.");
                task.controller.suggestionIds = Dictionary.get().spell(task.controller.currentWord);
                task.controller.scheduleLookup(task.controller.currentWord, task.force);
                task.controller.showSpellSuggestions();
            }
        } else {
            // Without forced mode no suggestions are gathered; only the lookup is scheduled.
            task.controller.scheduleLookup(task.controller.currentWord, task.force);
        }
    }
}
