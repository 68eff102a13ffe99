package com.jaldeno.dictionary;

import android.view.View;

class ListItemActionListener implements View.OnClickListener {

    final ListItemTV item;

    final boolean useRawPath;
    final String path;

    final VoiceLanguage entry;

    ListItemActionListener(ListItemTV item, boolean useRawPath, String path, VoiceLanguage entry) {
        this.item = item;
        this.useRawPath = useRawPath;
        this.path = path;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        if (item.item != null) {
            if (item.item.state == IconRes.delete) {
                String defPath = AppUtils.getInternalSoundDir(item.context) + "/";
                // Raw paths delete from the given location, others from the internal sound
                // directory.
                item.confirmDelete(useRawPath ? path : defPath, entry, item.item.label);
            } else {
                item.startDownload(entry);
            }
        }
    }

}
