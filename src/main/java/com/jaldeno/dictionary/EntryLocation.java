package com.jaldeno.dictionary;

/**
 * Where one record of a DictionaryIndex file lies: its byte offset and size.
 */
public class EntryLocation {
	long offset;
	int size;
	
	/**
	 * The index this location belongs to; set once.
	 */
	final DictionaryIndex owner;

	public EntryLocation(DictionaryIndex owner) {
		 this.owner = owner;
	}
	
	
}
