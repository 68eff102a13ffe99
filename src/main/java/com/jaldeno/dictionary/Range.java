/*
 * Mutable pair of int bounds; nothing enforces an order between start and end.
 */
package com.jaldeno.dictionary;

public class Range {
	public int start, end;

	public Range(int start, int end) {
		this.start = start;
		this.end = end;
	}
}
