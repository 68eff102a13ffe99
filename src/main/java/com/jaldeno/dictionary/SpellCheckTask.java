/*
 * Timer task for a delayed spell check that carries the word and whether to force suggestions; it
 * only posts a SpellCheckRunnable, so the work runs on the Handler's thread.
 */
package com.jaldeno.dictionary;

import android.os.Handler;

import java.util.TimerTask;

class SpellCheckTask extends TimerTask {
    final SuggestionController controller;
    final Handler handler;
    final String text;
    final boolean force;

    SpellCheckTask(SuggestionController controller, Handler handler, String text, boolean force) {
        this.controller = controller;
        this.handler = handler;
        this.text = text;
        this.force = force;
    }

    public void run() {
        handler.post(new SpellCheckRunnable(this));
    }
}
