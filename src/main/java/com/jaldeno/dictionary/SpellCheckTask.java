package com.jaldeno.dictionary;

import android.os.Handler;

import java.util.TimerTask;

class SpellCheckTask extends TimerTask {
    final SuggestionController controller;
    final Handler handler;
    final String text;
    final boolean force;

    SpellCheckTask(SuggestionController controller, Handler handler, String word, boolean spellCheckMode) {
        this.controller = controller;
        this.handler = handler;
        text = word;
        force = spellCheckMode;
    }

    public void run() {
        handler.post(new SpellCheckRunnable(this));
    }
}
