/*
 * Handles the action button on a voice list row. When the row item shows the delete icon, it asks
 * the row to confirm deletion, and otherwise it starts a download. allOnExternal chooses the
 * directory handed to the confirmation: path, or the internal sound directory with a trailing
 * slash.
 */
package com.jaldeno.dictionary;

import android.view.View;

class ListItemActionListener implements View.OnClickListener {

    final ListItemTV row;

    final boolean allOnExternal;
    final String path;

    final VoiceLanguage lang;

    ListItemActionListener(ListItemTV row, boolean allOnExternal, String path, VoiceLanguage lang) {
        this.row = row;
        this.allOnExternal = allOnExternal;
        this.path = path;
        this.lang = lang;
    }

    @Override
    public void onClick(View v) {
        // A row that has no item ignores clicks.
        if (row.item != null) {
            if (row.item.state == IconRes.delete) {
                String internalPath = AppUtils.getInternalSoundDir(row.context) + "/";
                // A voice whose files all lie under path is deleted there, others from the internal
                // sound directory.
                row.confirmDelete(allOnExternal ? path : internalPath, lang, row.item.label);
            } else {
                row.startDownload(lang);
            }
        }
    }

}
