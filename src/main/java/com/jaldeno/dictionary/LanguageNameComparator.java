package com.jaldeno.dictionary;

import java.text.Collator;
import java.util.Comparator;

/**
 * Sorts language names by the rules of the device locale.
 */
class LanguageNameComparator implements Comparator<String> {

	final Main main;

	LanguageNameComparator(Main main) {
		this.main = main;
	}

	@Override
	public int compare(String name1, String name2) {
		// getInstance on each call follows the current default locale; main is kept but not used.
		return Collator.getInstance().compare(name1, name2);
	}
}
