/*
 * Plain mutable holder for a Translation array and two int fields.
 */
package com.jaldeno.dictionary;

public final class POSElement{
	public int m_Sex;
	public Translation[] m_Translations;
	public int m_POFS;
};
