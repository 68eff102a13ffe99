/*
 * Calls initTts on the main activity for any broadcast it receives; the intent's contents are not
 * read.
 */
package com.jaldeno.dictionary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainReceiver extends BroadcastReceiver {

    final Main mainActivity;

    MainReceiver(Main mainActivity) {
        super();
        this.mainActivity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mainActivity.initTts();
    }

}
