package com.jaldeno.dictionary;

import java.io.File;
import java.io.FilenameFilter;

class AllTransFileFilter
    implements FilenameFilter
{

    final Settings settings;

    AllTransFileFilter(Settings settings1)
    {
        settings = settings1;
    }

    /**
     * Accepts only names ending in ".trans", matched case-sensitively.
     */
    public boolean accept(File file, String s)
    {
        return s.endsWith(".trans");
    }
}
