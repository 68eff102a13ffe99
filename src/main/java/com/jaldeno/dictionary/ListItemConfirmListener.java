/*
 * Runs when a delete confirmation is accepted. It deletes the voice files under path, sets the row
 * back to the download state and shows the download icon, then releases and reloads the TTS player
 * after the files have changed.
 */
package com.jaldeno.dictionary;

import android.content.DialogInterface;
import android.widget.ImageButton;

class ListItemConfirmListener implements DialogInterface.OnClickListener {

    final ListItemTV listItem;

    final String path;
    final VoiceLanguage entry;

    ListItemConfirmListener(ListItemTV listItem, String path, VoiceLanguage entry) {
        this.listItem = listItem;
        this.path = path;
        this.entry = entry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.deleteFiles(path, entry);
        listItem.item.state = IconRes.download;
        ((ImageButton) listItem.findViewById(R.id.icon)).setImageResource(listItem.item.state);
        TtsPlayer.release();
        TtsPlayer.reload();
    }

}
