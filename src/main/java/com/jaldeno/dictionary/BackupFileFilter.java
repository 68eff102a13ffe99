package com.jaldeno.dictionary;

import java.io.File;
import java.io.FilenameFilter;

class BackupFileFilter implements FilenameFilter {
	final BackupClickListener backupClickListener;

	BackupFileFilter(BackupClickListener backupclicklistener) {
		backupClickListener = backupclicklistener;
	}

	/**
	 * Accepts names ending in ".trans"; the listener field is not used.
	 */
	public boolean accept(File file, String s) {
		return s.endsWith(".trans");
	}
}
