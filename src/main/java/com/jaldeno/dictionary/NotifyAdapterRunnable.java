/*
 * Wraps adapter.notifyDataSetChanged in a Runnable so the refresh can be posted to run later; run
 * never uses the stored main.
 */
package com.jaldeno.dictionary;

import android.widget.BaseAdapter;

class NotifyAdapterRunnable implements Runnable {

    final Main main;

    final BaseAdapter adapter;

    NotifyAdapterRunnable(Main main, BaseAdapter adapter) {
        this.main = main;

        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }

}
