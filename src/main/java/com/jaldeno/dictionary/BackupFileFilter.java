/*
 * Picks the files a backup zips: a name is accepted only when it ends in ".trans", matched
 * case-sensitively.
 */
package com.jaldeno.dictionary;

import java.io.File;
import java.io.FilenameFilter;

class BackupFileFilter implements FilenameFilter {
	final BackupClickListener backupClickListener;

	BackupFileFilter(BackupClickListener backupClickListener) {
		this.backupClickListener = backupClickListener;
	}

	public boolean accept(File dir, String name) {
		return name.endsWith(".trans");
	}
}
