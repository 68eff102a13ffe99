/*
 * Plain data holder: translation text, romanisation text and three integer fields.
 */
package com.jaldeno.dictionary;

public final class Translation
{
	public String m_Translation;
	public String m_Romanisation;
	public int m_DictId;
	public int m_RomId;
	public int m_Sex;
}
