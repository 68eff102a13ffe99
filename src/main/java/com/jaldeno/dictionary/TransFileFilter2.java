package com.jaldeno.dictionary;

import java.io.File;
import java.io.FilenameFilter;

class TransFileFilter2
    implements FilenameFilter
{

    final Settings settings;

    TransFileFilter2(Settings settings)
    {
        this.settings = settings;
    }

    /**
     * Accepts only names ending in ".trans", matched case-sensitively.
     */
    public boolean accept(File dir, String name)
    {
        return name.endsWith(".trans");
    }
}
