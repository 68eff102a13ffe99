package com.jaldeno.dictionary;

import java.io.File;
import java.io.FilenameFilter;

class TransFileFilter implements FilenameFilter {
	final Dictionary dictionary;

	TransFileFilter(Dictionary dictionary) {
		this.dictionary = dictionary;
	}

	/**
	 * Accepts names of the form "<second language value>_<first language value>_..." ending in
	 * ".trans".
	 */
	public boolean accept(File dir, String filename) {
		return filename.startsWith(Integer.toString(dictionary.m_lang[1].language.value)
				+ "_" + Integer.toString(dictionary.m_lang[0].language.value) + "_")
				&& filename.endsWith(".trans");
	}
}
