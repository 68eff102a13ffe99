/*
 * Holds one dictionary word with its transcriptions; getTransCount sums the translation counts
 * across every part-of-speech group of every transcription.
 */
package com.jaldeno.dictionary;

public final class WordRecord 
{
	public String m_Word;
	public Transcription[] m_Transcriptions;
	public int m_DictId;
	public String m_Roman;

	public int getTransCount()
	{
		int c = 0;
		for (Transcription trans : m_Transcriptions)
		{
			for(POSElement pos : trans.m_Meanings)
			{
				c += pos.m_Translations.length;
			}
		}
		return c;
	}
}
