/*
 * Accepts only names ending in ".trans"; the export uses it to list translation files in its
 * directory and in Exp.
 */
package com.jaldeno.dictionary;

import java.io.File;
import java.io.FilenameFilter;

class ExportFileFilter
    implements FilenameFilter
{

    final ExportClickListener exporter;

    ExportFileFilter(ExportClickListener exporter)
    {
    	this.exporter = exporter;
    }

    public boolean accept(File dir, String name)
    {
        return name.endsWith(".trans");
    }
}
