/*
 * Holds an audio file's path, its last name segment taken with File.getName, and a size given by
 * the caller.
 */
package com.jaldeno.dictionary;

import java.io.File;

public class AudioFile {
	public final String path;
	public final String fileName;
	public final long size;

	public AudioFile(String path, long size) {
		this.path = path;
		fileName = new File(path).getName();
		this.size = size;
	}
}
