/*
 * Robolectric tests that start Main so the English-Arabic pair is opened, then query the
 * Dictionary singleton directly. They cover counts, exact and nearest lookup, the editable bounds,
 * reversing direction, partial search, spelling suggestions and the static TTS checks. start()
 * builds a new Main before each test and reads Dictionary.get() only after setup. The singleton
 * outlives each test, so tests that change shared state restore it in finally blocks so that later
 * tests see the default pair: Settings.editable, the reversed direction and the loaded flag.
 */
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
		// The source side holds 37 entries, and the list on Main shows the same 37 rows.
		assertEquals(37, dict.getCount(false));
		ListView list = (ListView) main.findViewById(R.id.wordList);
		assertEquals(37, list.getAdapter().getCount());
		// NotEmptyTrans holds entry ids rather than text; its first id resolves to "and".
		assertEquals("and", dict.getEntry(dict.NotEmptyTrans.get(0), false));
		// Ids run 0 to 36, so 37 is one past the end and getEntry gives an empty string instead of
		// throwing.
		assertEquals("", dict.getEntry(37, false));
	}

	@Test
	public void findExactAndNearest() {
		// "CAT" still resolves to "cat" through find, but find_exact with the same flags needs the
		// case to match and returns -1.
		int cat = dict.find("CAT", true, false);
		assertEquals("cat", dict.getEntry(cat, false));
		assertEquals(-1, dict.find_exact("CAT", true, false));
		assertEquals(cat, dict.find_exact("cat", true, false));
		assertEquals(-1, dict.find("catx", true, false));
		// "catx" sorts after "catalog" and "category", so the nearest entry with translations is
		// the next one, "dog".
		assertEquals("dog", dict.getEntry(dict.findNotEmptyTrans("catx", false, 1, false), false));
		assertEquals("write", dict.getEntry(dict.find("zzz", false, false), false));
		// The last flag true looks up the Arabic side, and getEntry reads from the same side.
		assertEquals("قطة", dict.getEntry(dict.find("قطة", true, true), true));
	}

	@Test
	public void editableBoundsAreTheLastTwoEntries() {
		// Settings.editable is static, so it is reset in finally even when an assertion fails.
		Settings.editable = true;
		try {
			assertEquals("write", dict.getEntry(dict.getLastNotEmptyTrans(), false));
			assertEquals("water", dict.getEntry(dict.getLastButOneNotEmptyTrans(), false));
		} finally {
			Settings.editable = false;
		}
	}

	@Test
	public void translatorReturnCodesZeroAndTruncatedAreSuccess() {
		assertTrue(Translator.isSuccessCode(0));
		// Both 0 and -2 count as success; -8 does not.
		assertTrue(Translator.isSuccessCode(-2));
		assertFalse(Translator.isSuccessCode(-8));
	}

	@Test
	public void playerMadeWhileTheEngineIsMissingIsNotUsed() throws Exception {
		java.lang.reflect.Field loaded = Dictionary.class.getDeclaredField("m_bJNILoaded");
		loaded.setAccessible(true);
		loaded.set(null, false); // the native libraries did not load: Dictionary.get() is null
		try {
			new TtsPlayer(main, AppUtils.getSoundDirectory(main, true), AppUtils.getInternalSoundDir(main));
		} finally {
			// The flag is restored before the assertions so that a failure cannot leave the engine
			// marked as unloaded.
			loaded.set(null, true);
		}
		// Neither static check may throw after a player was built without an engine, and hasEntry
		// reports no entry for "cat".
		assertFalse(TtsPlayer.hasEntry(dict.find("cat", true, false), false, 0));
		TtsPlayer.isTtsAvailable(false, "cat");
	}

	@Test
	public void reverseSwitchesBothSides() {
		// Reverse returns true when it switches the sides; the finally block switches them back
		// because the singleton is shared with later tests.
		assertTrue(dict.Reverse());
		try {
			assertEquals(eLang.LANG_ARABIC, dict.getLanguageCode(false));
			assertEquals(eLang.LANG_ENGLISH, dict.getLanguageCode(true));
			// With Arabic as the source there are 38 entries, one more than the English side, and
			// each has translations.
			assertEquals(38, dict.getCount(false));
			WordRecord big = dict.translate(dict.find("كبير", true, false));
			// The first translation points back to an entry id on the English side ("big"); the
			// second carries only its text ("large").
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
		// The spelling suggestions for "cart" put "car" first and also include "card", "care" and
		// "cat".
		String[] close = entries(dict.spellNotEmptyTrans("cart"));
		assertEquals("car", close[0]);
		assertTrue(java.util.Arrays.asList(close).containsAll(java.util.Arrays.asList("card", "care", "cat")));
	}
}
