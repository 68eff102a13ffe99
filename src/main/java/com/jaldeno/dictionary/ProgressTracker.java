package com.jaldeno.dictionary;

/**
 * Holds progress state for one DictionaryIndex, which owns it.
 */
public class ProgressTracker {
	long elapsedMillis;
	int index;
	
	final DictionaryIndex owner;

	public ProgressTracker(DictionaryIndex owner) {
		 this.owner = owner;
	}
	
	
}
