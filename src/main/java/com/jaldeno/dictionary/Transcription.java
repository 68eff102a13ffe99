/*
 * Holds a transcription string with its array of POSElement meanings.
 */
package com.jaldeno.dictionary;

public final class Transcription
{
	public String m_Transcription;
	public POSElement[] m_Meanings;
}
