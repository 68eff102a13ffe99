package com.jaldeno.dictionary;

import android.view.View;

class ListItemActionListener implements View.OnClickListener {

    final ListItemTV item;

    final boolean allOnExternal;
    final String path;

    final VoiceLanguage entry;

    ListItemActionListener(ListItemTV item, boolean allOnExternal, String path, VoiceLanguage entry) {
        this.item = item;
        this.allOnExternal = allOnExternal;
        this.path = path;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        if (item.item != null) {
            if (item.item.state == IconRes.delete) {
                String internalPath = AppUtils.getInternalSoundDir(item.context) + "/";
                // A voice whose files all lie under path is deleted there, others from the internal
                // sound directory.
                item.confirmDelete(allOnExternal ? path : internalPath, entry, item.item.label);
            } else {
                item.startDownload(entry);
            }
        }
    }

}
