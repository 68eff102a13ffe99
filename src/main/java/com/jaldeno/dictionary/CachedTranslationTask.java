/*
 * TimerTask that runs on the Timer's thread and passes a cached translation for a word to the
 * controller by posting a CachedTranslationRunnable to the given Handler, so the work runs on that
 * Handler's thread.
 */
package com.jaldeno.dictionary;

import android.os.Handler;

import java.util.TimerTask;

class CachedTranslationTask extends TimerTask {
    final SuggestionController controller;
    final Handler handler;
    final String text;
    final String translation;

    CachedTranslationTask(SuggestionController controller, Handler handler, String text, String translation) {
        this.controller = controller;
        this.handler = handler;
        this.text = text;
        this.translation = translation;
    }

    @Override
    public void run() {
        handler.post(new CachedTranslationRunnable(this));
    }
}
