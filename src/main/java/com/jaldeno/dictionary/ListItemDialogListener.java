/*
 * Handles a choice in a download-destination dialog: the first option (which == 0) passes true to
 * downloadTo, any other option passes false, and then the dialog closes.
 */
package com.jaldeno.dictionary;

import android.content.DialogInterface;

class ListItemDialogListener implements DialogInterface.OnClickListener {

    final ListItemTV listItem;
    final VoiceLanguage entry;

    ListItemDialogListener(ListItemTV listItem, VoiceLanguage entry) {
        this.listItem = listItem;
        this.entry = entry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listItem.downloadTo(entry, which == 0);
        dialog.dismiss();
    }

}
