/*
 * Cancels the download, with interruption allowed, when its progress dialog is cancelled.
 */
package com.jaldeno.dictionary;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final DownloadTask task;

    CancelListener(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel(true);
    }
}
