package com.jaldeno.dictionary;

import android.os.Handler;

import java.util.TimerTask;

class DelayedSpellTask extends TimerTask {
    final SuggestionController controller;
    final Handler handler;
    final String text;

    DelayedSpellTask(SuggestionController suggestionController, Handler handler, String str) {
        controller = suggestionController;
        this.handler = handler;
        text = str;
    }

    @Override
    public void run() {
        handler.post(new DelayedSpellRunnable(this));
    }
}
