package com.jaldeno.dictionary;

/**
 * Brackets a batch of file deletions; nothing has to be prepared or flushed around them.
 */
class FileBatch {

	/**
	 * Both calls do nothing, so callers may pair them freely.
	 */
	static void begin() {
	}

	static void end() {
	}
}
