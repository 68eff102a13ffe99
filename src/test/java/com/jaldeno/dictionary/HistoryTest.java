/*
 * Tests the history screen as Main's menu opens it, and HistoryStore, the static store that card
 * views and online lookups write to. visit() opens a dictionary card for "dog" and then an online
 * card for "cat", so the store holds two entries of pair 9. history() clicks the menu item and
 * takes the resulting HistoryView. The tests check that rows show newest first and that taps start
 * the matching card and finish the screen. They also cover close versus clear, filtering of other
 * pairs, and a save and load round trip of the store file.
 */
package com.jaldeno.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The history screen as Main's menu opens it, and the store the cards write to.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	Main main;
	int dog;

	@Before
	public void start() {
		main = Robolectric.buildActivity(Main.class).setup().get();
		// The id of "dog" is looked up once; the same id must come back in the card intent and in
		// the store.
		dog = Dictionary.get().find("dog", true, false);
	}

	HistoryView history() {
		shadowOf(main).clickMenuItem(R.id.menu_history);
		return CardsTest.follow(main, HistoryView.class).get();
	}

	static ListView list(HistoryView view) {
		return (ListView) view.findViewById(R.id.historyList);
	}

	/**
	 * The row text is read by asking the adapter for a fresh view with no convertView.
	 */
	static String row(HistoryView view, int i) {
		return ((TextView) list(view).getAdapter().getView(i, null, list(view))).getText().toString();
	}

	/** Records a card view and an online lookup the way the two cards do when opened. */
	void visit() {
		// Each card is followed to its started activity so that it runs and records itself, in
		// order: dog first, then cat.
		AppUtils.openCard(main, dog, 9);
		CardsTest.follow(main, CardView.class);
		AppUtils.openInternetCard(main, "cat", "قطة", 9);
		CardsTest.follow(main, CardViewInternetMode.class);
	}

	@Test
	public void listsNewestFirstAndTapOpensCardOrOnlineCard() {
		visit();
		HistoryView view = history();
		assertEquals(2, list(view).getAdapter().getCount());
		assertEquals("cat", row(view, 0));
		assertEquals("dog", row(view, 1));

		// Row 0 is the newest entry, the online lookup, so the tap must start CardViewInternetMode
		// carrying both words and finish the history screen.
		list(view).performItemClick(null, 0, 0);
		assertTrue(view.isFinishing());
		Intent online = shadowOf(view).getNextStartedActivity();
		assertEquals(CardViewInternetMode.class.getName(), online.getComponent().getClassName());
		assertEquals("cat|قطة", online.getStringExtra("src_word") + "|" + online.getStringExtra("trg_word"));

		// The history screen is opened again because the tap above finished it.
		view = history();
		list(view).performItemClick(null, 1, 1);
		Intent card = shadowOf(view).getNextStartedActivity();
		assertEquals(CardView.class.getName(), card.getComponent().getClassName());
		assertEquals(dog, card.getIntExtra("word", -1));
	}

	@Test
	public void clearEmptiesAndSavesCloseJustCloses() throws Exception {
		visit();
		HistoryView view = history();
		// Close finishes the screen but keeps both entries in the store.
		view.findViewById(R.id.closeButton).performClick();
		assertTrue(view.isFinishing());
		assertEquals(2, Main.historyStore.size());

		view = history();
		// Clear empties the store and writes the ".history" file in the sound directory as empty.
		view.findViewById(R.id.clearButton).performClick();
		assertTrue(view.isFinishing());
		assertEquals(0, Main.historyStore.size());
		assertEquals(0, new File(AppUtils.getSoundDirectory(main, false), ".history").length());
	}

	@Test
	public void otherPairsAreFilteredOutAndTapsFollowTheShownRows() {
		// Entries of pair 12 are put before and after the visit; only the two pair-9 rows are
		// shown, and tapping position 0 must open "cat". This means taps index the shown rows, not
		// the raw store.
		Main.historyStore.putEntry("chien", "dog", 12);
		visit();
		Main.historyStore.putEntry("chat", "cat", 12);
		HistoryView view = history();
		assertEquals(2, list(view).getAdapter().getCount());
		assertEquals("cat", row(view, 0));
		assertEquals("dog", row(view, 1));
		list(view).performItemClick(null, 0, 0);
		assertEquals("cat", shadowOf(view).getNextStartedActivity().getStringExtra("src_word"));
	}

	@Test
	public void storeSurvivesSaveAndLoad() {
		visit();
		HistoryStore store = Main.historyStore;
		// After the round trip the store keeps insertion order: index 0 is the older "dog" entry
		// and index 1 is the "cat" lookup, the reverse of the screen's order.
		store.saveToFile(Main.HISTORY_EXT);
		store.loadFromFile(Main.HISTORY_EXT);
		assertEquals(2, store.size());
		assertEquals(dog, store.getEntryAt(0).entryIndex);
		assertEquals("cat", store.getEntryAt(1).term);
	}
}
