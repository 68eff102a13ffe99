package com.jaldeno.dictionary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The dictionary engine as Main starts it: the English-Arabic pair of assets/data, looked up through Dictionary.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
	private Main main;
	private Dictionary dict;

	@Before
	public void start() {
		main = Robolectric.buildActivity(Main.class).setup().get();
		dict = Dictionary.get();
	}

	private String[] entries(int[] ids) {
		String[] words = new String[ids.length];
		for (int i = 0; i < ids.length; i++)
			words[i] = dict.getEntry(ids[i], false);
		return words;
	}

	@Test
	public void pairLoadsAndListHoldsEntries() {
		assertTrue(dict.isInited());
		assertEquals(eLang.LANG_ENGLISH, dict.getLang(false).language);
		assertEquals(eLang.LANG_ARABIC, dict.getLang(true).language);
		assertTrue(dict.isRTL(true));
		assertFalse(dict.isRTL(false));
		assertEquals("English", main.getString(dict.getLang(false).code));
		assertEquals(37, dict.getCount(false));
		ListView list = (ListView) main.findViewById(R.id.wordList);
		assertEquals(37, list.getAdapter().getCount());
		assertEquals("and", dict.getEntry(dict.NotEmptyTrans.get(0), false));
		assertEquals("", dict.getEntry(37, false));
	}

	@Test
	public void findExactAndNearest() {
		int cat = dict.find("CAT", true, false);
		assertEquals("cat", dict.getEntry(cat, false));
		assertEquals(-1, dict.find_exact("CAT", true, false));
		assertEquals(cat, dict.find_exact("cat", true, false));
		assertEquals(-1, dict.find("catx", true, false));
		assertEquals("dog", dict.getEntry(dict.findNotEmptyTrans("catx", false, 1, false), false));
		assertEquals("write", dict.getEntry(dict.find("zzz", false, false), false));
		assertEquals("قطة", dict.getEntry(dict.find("قطة", true, true), true));
	}

	@Test
	public void translateGivesTheCardRecord() {
		int book = dict.find("book", true, false);
		WordRecord record = dict.translate(book);
		assertEquals("book", record.m_Word);
		assertEquals(book, record.m_DictId);
		assertEquals("", record.m_Roman);
		assertEquals(1, record.m_Transcriptions.length);
		assertEquals("bʊk", record.m_Transcriptions[0].m_Transcription);
		POSElement[] meanings = record.m_Transcriptions[0].m_Meanings;
		assertEquals("N", dict.getPOF(meanings[0].m_POFS - 1));
		assertEquals("V", dict.getPOF(meanings[1].m_POFS - 1));
		Translation kitab = meanings[0].m_Translations[0];
		assertEquals("كتاب", kitab.m_Translation);
		assertEquals("كتاب", dict.getEntry(kitab.m_DictId, true));
		assertEquals(1, kitab.m_Sex);
		assertEquals(2, record.getTransCount());
		// two pronunciations of one word give two transcriptions
		assertEquals(2, dict.translate(dict.find("record", true, false)).m_Transcriptions.length);
	}

	@Test
	public void reverseSwitchesBothSides() {
		assertTrue(dict.Reverse());
		try {
			assertEquals(eLang.LANG_ARABIC, dict.getLanguageCode(false));
			assertEquals(eLang.LANG_ENGLISH, dict.getLanguageCode(true));
			assertEquals(38, dict.getCount(false));
			WordRecord big = dict.translate(dict.find("كبير", true, false));
			Translation[] both = big.m_Transcriptions[0].m_Meanings[0].m_Translations;
			assertEquals("big", dict.getEntry(both[0].m_DictId, true));
			assertEquals("large", both[1].m_Translation);
			assertEquals(38, dict.NotEmptyTrans.size());
		} finally {
			dict.Reverse();
		}
		assertEquals(eLang.LANG_ENGLISH, dict.getLanguageCode(false));
	}

	@Test
	public void searchAndSpellReturnCloseEntries() {
		assertArrayEquals(new String[] {"cat", "catalog", "category"}, entries(dict.partialSearchNotEmptyTrans("cat", 100)));
		assertArrayEquals(new String[] {"Cairo"}, entries(dict.partialSearchNotEmptyTrans("ca", 1)));
		assertNull(dict.partialSearchNotEmptyTrans("xyz", 100));
		String[] close = entries(dict.spellNotEmptyTrans("cart"));
		assertEquals("car", close[0]);
		assertTrue(java.util.Arrays.asList(close).containsAll(java.util.Arrays.asList("card", "care", "cat")));
	}

	@Test
	public void checkKeyRefuses() {
		assertFalse(dict.checkKey("0000-0000"));
	}
}
