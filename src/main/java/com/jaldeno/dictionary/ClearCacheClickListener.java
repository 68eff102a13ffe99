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
        String ds1 = (new StringBuilder()).append(AppUtils.getSoundDirectory(settings.getApplicationContext(),false)).append("/").toString();
        String s = (new StringBuilder()).append(settings.getFilesDir()).append("/").toString();
        File file = new File((new StringBuilder()).append(ds1).append(".cache").toString());
        File file1 = new File((new StringBuilder()).append(s).append(".cache").toString());
        boolean flag = file.exists();
        boolean flag1 = file1.exists();
        if(flag || flag1)
        {
            File file2 = new File(ds1, ".cache");
            // Falls back to the internal .cache when the external one is missing; only one of the
            // two is removed per click.
            if(!flag || !file2.exists())
                file2 = new File(s, ".cache");

                   file2.delete();
            Main.cacheStore.clear();
            settings.updateDownloadButton();
        }
    }
}
