/*
 * Accepts only file names ending in ".trans"; the match is case-sensitive and the directory
 * argument plays no part.
 */
package com.jaldeno.dictionary;

import java.io.File;
import java.io.FilenameFilter;

class AllTransFileFilter
    implements FilenameFilter
{

    final Settings settings;

    AllTransFileFilter(Settings settings)
    {
        this.settings = settings;
    }

    public boolean accept(File dir, String name)
    {
        return name.endsWith(".trans");
    }
}
