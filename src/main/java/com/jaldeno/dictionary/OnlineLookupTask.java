/*
 * Timer task for a delayed online lookup; it runs on the Timer thread and only posts an
 * OnlineLookupRunnable, so the lookup itself happens on the Handler's thread.
 */
package com.jaldeno.dictionary;

import android.os.Handler;

import java.util.TimerTask;

class OnlineLookupTask extends TimerTask {
    final SuggestionController controller;
    final Handler handler;
    final String text;

    OnlineLookupTask(SuggestionController controller, Handler handler, String text) {
        this.controller = controller;
        this.handler = handler;
        this.text = text;
    }

    @Override
    public void run() {
        handler.post(new OnlineLookupRunnable(this));
    }
}
