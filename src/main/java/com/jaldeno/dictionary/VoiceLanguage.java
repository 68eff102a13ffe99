/*
 * Builds one language's audio file list from a <lang> node: its id, semicolon-separated audio
 * paths and matching sizes, and totalSize as the sum of those sizes.
 */
package com.jaldeno.dictionary;

import org.w3c.dom.Node;

public class VoiceLanguage {
	public AudioFile[] files;
	public int langId;
	public int totalSize = 0;

	public VoiceLanguage(Node langNode) throws Exception {
		// A non-numeric id throws NumberFormatException, and so does a non-numeric size below.
		langId = Integer.parseInt(AppUtils.getXmlAttribute(langNode, "id", null));
		String fileNames = AppUtils.getXmlAttribute(langNode, "audio", "");
		String fileSizes = AppUtils.getXmlAttribute(langNode, "asize", "0");

		if (fileNames.length() == 0) {
			throw new Exception("Empty TV audio entry");
		}

		// A limit of -1 keeps trailing empty fields, so "a;b;" gives three names that must pair
		// with three sizes. For example, audio "a;b" with asize "10;20" gives totalSize 30.
		String[] names = fileNames.split(";", -1);
		String[] sizes = fileSizes.split(";", -1);

		if (names.length != sizes.length) {
			throw new Exception("TV audio files entries mismatch");
		}

		files = new AudioFile[names.length];

		for (int i = 0; names.length != i; i++) {
			files[i] = new AudioFile(names[i], Long.parseLong(sizes[i]));
		}

		for (AudioFile af : files) {
			totalSize += af.size;
		}
	}
}
