/*
 * Removes a stored .cache file from the sound or files directory. Only when such a file was found
 * does it also clear the in-memory Main.cacheStore.
 */
package com.jaldeno.dictionary;

import android.view.View;

import java.io.File;

class ClearCacheClickListener  implements View.OnClickListener {
    final Settings settings;

    ClearCacheClickListener(Settings settings)
    {
    	this.settings=settings;  }

    /**
     * Deletes one .cache entry, the external one first, empties Main's cache, then refreshes the download button.
     */
    public void onClick(View view)
    {
        String soundDir = (new StringBuilder()).append(AppUtils.getSoundDirectory(settings.getApplicationContext(),false)).append("/").toString();
        String filesDir = (new StringBuilder()).append(settings.getFilesDir()).append("/").toString();
        File soundCache = new File((new StringBuilder()).append(soundDir).append(".cache").toString());
        File filesCache = new File((new StringBuilder()).append(filesDir).append(".cache").toString());
        boolean inSoundDir = soundCache.exists();
        boolean inFilesDir = filesCache.exists();
        if(inSoundDir || inFilesDir)
        {
            File cacheFile = new File(soundDir, ".cache");
            // The sound-directory copy wins whenever it exists, so with both present only it is
            // deleted and the files-directory copy stays. The exists() recheck falls back to the
            // files directory if the first copy has vanished.
            if(!inSoundDir || !cacheFile.exists())
                cacheFile = new File(filesDir, ".cache");

            cacheFile.delete();
            Main.cacheStore.clear();
            settings.updateDownloadButton();
        }
    }
}
