/*
 * Robolectric tests that drive the real card activities end to end: each test starts Main, opens a
 * card through AppUtils or a tapped link, then checks the rendered HTML, the started intents, the
 * files written and the history kept. Helpers chain the steps: follow turns the last started
 * intent into a running activity, web and html read the card's WebView, and tap feeds a link to
 * the card's WebViewClient as a click would. Static state such as AppInfo.isFullVersion,
 * Settings.editable and the stores on Main is shared between the app and the tests, so tests that
 * change a flag rely on the @After method to set it back.
 */
package com.jaldeno.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The three cards as the app opens them (AppUtils.openCard, openUserCard, openInternetCard from a started Main,
 * or a link tapped in a card), and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {
	Main main;
	Dictionary dict;

	@Before
	public void start() {
		// setup runs create, start and resume, so Main has finished its start before any card is
		// opened, and dict is taken afterwards.
		main = Robolectric.buildActivity(Main.class).setup().get();
		dict = Dictionary.get();
	}

	@After
	public void lock() {
		// Puts back the two static flags that some tests change, so a test run with editing or the
		// free version does not carry over into the next one.
		AppInfo.isFullVersion = true;
		Settings.editable = false;
	}

	int id(String word) {
		// English words are looked up with last argument false; the Arabic words in these tests
		// use the same call with true.
		return dict.find(word, true, false);
	}

	/** Starts the activity that from started last, after checking its class. */
	static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
		// Each call consumes one started intent, so the assertions below depend on which intents
		// are still queued.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The activity is built from the very intent the app sent, so its extras arrive exactly as
		// the app set them.
		return Robolectric.buildActivity(type, intent).setup();
	}

	CardView card(String word) {
		// Language code 9 goes with the English words in these tests and 1 with the Arabic ones.
		AppUtils.openCard(main, id(word), 9);
		return follow(main, CardView.class).get();
	}

	static WebView web(Activity a, int content) {
		// The WebView is expected as the first child of the content layout.
		return (WebView) ((LinearLayout) a.findViewById(content)).getChildAt(0);
	}

	static String html(Activity a, int content) {
		// Reads the data of the last loadDataWithBaseURL call, that is, the page as most recently
		// rendered; after a click or resume this reflects the new page.
		return shadowOf(web(a, content)).getLastLoadDataWithBaseURL().data;
	}

	/** A tap on a link, as the WebView hands it to the card's WebViewClient. */
	static void tap(Activity a, int content, String url) {
		WebView wv = web(a, content);
		// Calling shouldOverrideUrlLoading directly runs the card's link handling without loading
		// anything.
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, url);
	}

	@Test
	public void cardShowsArticleAndUserRows() throws Exception {
		int qitta = dict.find("قطة", true, true);
		String page = html(card("cat"), R.id.card_content);
		assertTrue(page, page.contains("<div class=\"fst\">cat</div>"));
		assertTrue(page.contains("[kæt]"));
		assertTrue(page.contains("[N]"));
		// The translation links to the Arabic entry's own id with lang=1, and the Arabic text is
		// preceded by U+202B, a right-to-left embedding mark.
		assertTrue(page, page.contains("?view&word=" + qitta + "&lang=1\">\u202bقطة"));
		// With editing off and no user rows, the card offers no user-mode link.
		assertFalse(page.contains("view_um"));

		Main.cacheStore.addUniqueEntry("cat", "+قطة", 9, 1);
		Settings.editable = true;
		// Each user row is word, part-of-speech tag, gender tag and an @ field, tab-separated and
		// newline-ended; the second row leaves the gender empty.
		new FileOutputStream(new File(main.getFilesDir(), "9_1_" + id("cat") + ".trans")).write("هرة\tN \tf \t@\nكلب\tN \t\t@\n".getBytes("UTF-8"));
		page = html(card("cat"), R.id.card_content);
		// User rows are shown in red, and the gender of the first row appears bracketed as [f].
		assertTrue(page, page.contains("<font color=\"red\">هرة</font>"));
		assertTrue(page, page.contains("[f]"));
		// The second row's speaker link carries the id of the Arabic word and lang=1.
		assertTrue(page, page.contains("upgrade_dlg&word=" + dict.find("كلب", true, true) + "&lang=1&")); // an own row's speaker is on its side
		assertTrue(page, page.contains("?view_um&word=" + id("cat") + "&lang=9\">\u202b<i>" + main.getString(R.string.edit_record)));
		// text and text2 carry the term and its translation as URL-encoded query values.
		assertTrue(page.contains("?view_int_locked&word=" + id("cat") + "&lang=9&text=cat&text2=%D9%82%D8%B7%D8%A9\">\u202b<i>" + main.getString(R.string.strShowOnline)));
	}

	@Test
	public void translationOpensOtherSideAndBackUndoesReversal() {
		CardView cat = card("cat");
		int catId = id("cat");
		int qitta = dict.find("قطة", true, true);
		// Following a translation reverses the dictionary, so language code 1 becomes the source.
		tap(cat, R.id.card_content, "com.jaldeno.ut:?view&word=" + qitta + "&lang=1");
		ActivityController<CardView> other = follow(cat, CardView.class);
		assertEquals(1, dict.getLanguageCode(false).value);
		String page = html(other.get(), R.id.card_content);
		assertTrue(page, page.contains("<div class=\"fst\">قطة&nbsp;"));
		assertTrue(page, page.contains("?view&word=" + catId + "&lang=9\">cat"));
		// Back on the reversed card both finishes it and restores source language 9.
		other.get().onBackPressed();
		assertEquals(9, dict.getLanguageCode(false).value);
		assertTrue(other.get().isFinishing());
	}

	@Test
	public void nextAndPreviousMoveThroughEntriesWithinBounds() {
		CardView card = card(dict.getEntry(dict.NotEmptyTrans.get(0), false));
		View prev = card.findViewById(R.id.btn_prev), next = card.findViewById(R.id.btn_next);
		// The first entry of NotEmptyTrans has no previous entry, so only next is enabled.
		assertFalse(prev.isEnabled());
		assertTrue(next.isEnabled());
		String second = dict.getEntry(dict.NotEmptyTrans.get(1), false);

		next.performClick();
		assertTrue(html(card, R.id.card_content).contains("<div class=\"fst\">" + second + "</div>"));
		assertTrue(prev.isEnabled());
		prev.performClick();
		// Going back from the second entry lands on the first entry again, which begins with
		// "and", and prev is disabled once more.
		assertTrue(html(card, R.id.card_content), html(card, R.id.card_content).contains("<div class=\"fst\">and"));
		assertFalse(prev.isEnabled());

		shadowOf(card).clickMenuItem(R.id.menu_next);
		// wordIndex reads 1 after one forward step from the first entry and 2 after a second one.
		assertEquals(1, card.wordIndex);
		MotionEvent from = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 100, 0);
		MotionEvent to = MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 100, 0);
		// A fling from x 400 to x 100 with velocity -1000, that is leftwards, counts as a forward
		// step and is reported as handled.
		assertTrue(new CardWebGestureListener((CardWebView) web(card, R.id.card_content)).onFling(from, to, -1000, 0));
		assertEquals(2, card.wordIndex);

		int last = dict.NotEmptyTrans.size() - 1;
		CardView end = card(dict.getEntry(dict.NotEmptyTrans.get(last), false));
		// On the last entry of NotEmptyTrans, next is disabled and prev enabled.
		assertFalse(end.findViewById(R.id.btn_next).isEnabled());
		assertTrue(end.findViewById(R.id.btn_prev).isEnabled());
	}

	/** Robolectric's AudioTrack drops 16-bit writes; this one counts them so a static track can play. */
	@Implements(AudioTrack.class)
	public static class ShadowPcmTrack extends ShadowAudioTrack {
		/**
		 * Holds the size of the latest write only, not a running total.
		 */
		static int written;

		@Implementation
		protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
			written = size;
			return size;
		}
	}

	@Test
	@Config(shadows = ShadowPcmTrack.class)
	public void playsRecordedVoiceAndSpeaksThroughService() throws Exception {
		// The free version is set for this test; @After puts the full version back.
		AppInfo.isFullVersion = false;
		int qitta = dict.find("قطة", true, true);
		// A voice file for Arabic as config.xml names it: tag, count, then (key, offset, size), little-endian.
		ByteBuffer voice = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
		// Five little-endian ints make a 20-byte header, so the entry's offset 20 and size 4 point
		// exactly at the last int, the only sound data; the key is the entry id plus one.
		voice.putInt(0).putInt(1).putInt(qitta + 1).putInt(20).putInt(4).putInt(0x01020304);
		new FileOutputStream(new File(main.getFilesDir(), "db_01.amr")).write(voice.array());
		// The test reads TtsPlayer.instance later, so the player is created before any link is
		// tapped.
		new TtsPlayer(main, AppUtils.getSoundDirectory(main, true), AppUtils.getInternalSoundDir(main));

		CardView card = card("cat");
		String link = "com.jaldeno.ut:?play&word=" + qitta + "&lang=1&rom_id=-1";
		// substring(14) drops the 14 characters of "com.jaldeno.ut" and keeps everything from the
		// colon on, which is what the page's href holds.
		assertTrue(html(card, R.id.card_content), html(card, R.id.card_content).contains(link.substring(14) + "\"><img src=\"btn_play_tv.png\">"));
		tap(card, R.id.card_content, link);
		// Tapping the play link starts the static track at once, with all the data in a single
		// write.
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, TtsPlayer.instance.audioTrack.getPlayState());
		assertEquals(4 * 960, ShadowPcmTrack.written);
		// Playback is stopped so the next play starts from a fresh state.
		TtsPlayer.instance.stopPlayback();

		String say = "com.jaldeno.ut:?say&word=" + id("cat") + "&lang=9&rom_id=-1";
		assertTrue(html(card, R.id.card_content).contains(say.substring(14) + "\"><img src=\"btn_play.png\">"));
		tap(card, R.id.card_content, say);
		Intent service = shadowOf(card).getNextStartedService();
		assertEquals(SVOXPlayer.class.getName(), service.getComponent().getClassName());
		// The English word itself travels to the speech service in the TEXT_TO_SPEECH extra.
		assertEquals("cat", service.getStringExtra("TEXT_TO_SPEECH"));
		// startCommand runs the service's onStartCommand with the captured intent, as the system
		// would.
		Robolectric.buildService(SVOXPlayer.class, service).create().startCommand(0, 1);
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, TtsPlayer.instance.audioTrack.getPlayState());
		assertEquals(3 * 661, ShadowPcmTrack.written);
	}

	@Test
	public void lockedFeatureAndAdPlaceholderOpenPurchase() {
		CardView card = card("cat");
		assertTrue(html(card, R.id.card_content).contains("upgrade_dlg"));
		tap(card, R.id.card_content, "com.jaldeno.ut:?upgrade_dlg&word=" + id("cat") + "&lang=9&rom_id=-1");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(card.getString(R.string.strAvailableInFullVersion), shadowOf(dialog).getMessage());
		// The positive button of the full-version dialog leads to the purchase screen.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The purchase start is posted, so the main looper must run before the started intent can
		// be read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent buy = shadowOf(card).getNextStartedActivity();
		assertEquals(UpdateApp.class.getName(), buy.getComponent().getClassName());
		assertTrue(buy.getBooleanExtra("direct_purchase", false));

		View placeholder = card.findViewById(R.id.adPlaceholder);
		assertEquals(View.VISIBLE, placeholder.getVisibility());
		placeholder.performClick();
		// The ad placeholder leads to the same direct purchase as the locked feature.
		assertTrue(shadowOf(card).getNextStartedActivity().getBooleanExtra("direct_purchase", false));
	}

	@Test
	public void homeReturnsToMainWithSkipExtra() {
		CardView card = card("cat");
		card.findViewById(R.id.btn_back).performClick();
		shadowOf(card).clickMenuItem(R.id.menu_main);
		// Three ways home are tried but only two start Main, because the search key does nothing
		// here.
		card.onSearchRequested(); // behind the key check the search key does nothing
		for (int i = 0; i < 2; i++) {
			Intent home = shadowOf(card).getNextStartedActivity();
			assertEquals(Main.class.getName(), home.getComponent().getClassName());
			// The flags must be exactly FLAG_ACTIVITY_CLEAR_TOP, with no other flag set.
			assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
			assertTrue(home.getBooleanExtra("isPopUpUpdateSkip", false));
		}
		// The started-activity queue is shared with Main, so after the two home intents the
		// remaining one is the purchase screen from Main's setup.
		assertEquals(UpdateApp.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName()); // Main's own, from its start
	}

	@Test
	public void backClosesEachCardOnEclair() {
		int cat = id("cat");
		AppUtils.openInternetCard(main, "cat", "قطة; كلب", 9);
		CardViewInternetMode cim = follow(main, CardViewInternetMode.class).get();
		AppUtils.openCardWithText(main, dict.find("كلب", true, true), 1, "cat");
		CardViewUserMode um = follow(main, CardViewUserMode.class).get();
		AppUtils.openCard(main, cat, 9);
		CardView card = follow(main, CardView.class).get();
		int sdk = Build.VERSION.SDK_INT;
		// The back key is handled differently on ECLAIR_MR1, so the version is forced to it here;
		// finally restores the real value for the other tests.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.ECLAIR_MR1);
		try {
			for (Activity a : new Activity[] { card, um, cim }) {
				a.onBackPressed();
				assertTrue(a.getClass().getName(), a.isFinishing());
			}
			// Closing all three cards leaves source language 9, even though the user card was
			// opened for language 1.
			assertEquals(9, dict.getLanguageCode(false).value);
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	@Test
	public void openingCardRecordsView() {
		card("dog");
		card("cat");
		card("dog");
		// Opening dog, cat and dog again leaves two entries, so a repeated view adds no duplicate.
		assertEquals(2, Main.historyStore.size());
		HistoryEntry newest = Main.historyStore.getEntryAt(1);
		// The repeated dog moves to index 1, the newest place, with its language code 9.
		assertEquals(id("dog"), newest.entryIndex);
		assertEquals(9, newest.languageCode);
	}

	static String read(File f) throws Exception {
		return new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8");
	}

	/** The context menu's item as the list hands it over, pointing at a row. */
	static MenuItem rowItem(int id, final int row) {
		return new RoboMenuItem(id) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				// row is passed as the position; the view is null and the id 0.
				return new AdapterView.AdapterContextMenuInfo(null, row, 0);
			}
		};
	}

	@Test
	public void userCardAddsEditsCancelsDeletesAndCardShowsRows() throws Exception {
		Settings.editable = true;
		int cat = id("cat");
		File trans = new File(AppUtils.getSoundDirectory(main, false), "9_1_" + cat + ".trans");
		// The card is built directly from its word and lang extras rather than through openCard.
		ActivityController<CardView> cardC = Robolectric.buildActivity(CardView.class, new Intent(main, CardView.class).putExtra("word", cat).putExtra("lang", 9)).setup();
		CardView card = cardC.get();
		tap(card, R.id.card_content, "com.jaldeno.ut:?view_um&word=" + cat + "&lang=9");
		CardViewUserMode um = follow(card, CardViewUserMode.class).get();
		assertTrue(html(um, R.id.cardContent).contains("<div class=\"fst\">cat"));
		View save = um.findViewById(R.id.btnBack), cancel = um.findViewById(R.id.btnForward);
		EditText input = (EditText) um.findViewById(R.id.inputText);
		// Save stays disabled and the input fields hidden while nothing has been typed.
		assertFalse(save.isEnabled());
		assertEquals(View.GONE, um.findViewById(R.id.inputLayout).getVisibility());

		input.setText("هرة");
		assertTrue(save.isEnabled() && cancel.isEnabled());
		assertEquals(View.VISIBLE, um.findViewById(R.id.inputLayout).getVisibility());
		((Spinner) um.findViewById(R.id.posSpinner)).setSelection(9);
		// Choosing position 9 in the part-of-speech spinner shows the gender row, but only after
		// the looper runs the selection callback.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, um.findViewById(R.id.genderLayout).getVisibility());
		((Spinner) um.findViewById(R.id.genderSpinner)).setSelection(3);
		save.performClick();
		// Position 9 saved as N and gender position 3 as f, in the row format shown in the first
		// test.
		assertEquals("هرة\tN \tf \t@\n", read(trans));
		// A save also leaves need.send and need.backup markers next to the file.
		assertTrue(new File(trans.getParent(), "need.send").exists() && new File(trans.getParent(), "need.backup").exists());
		assertEquals("", input.getText().toString());

		ListView rows = (ListView) um.findViewById(R.id.lvCard);
		assertEquals(1, rows.getAdapter().getCount());
		// Tapping a row loads its word back into the input, so the next save replaces that row
		// instead of adding one.
		rows.performItemClick(null, 0, 0);
		assertEquals("هرة", input.getText().toString());
		input.setText("سنور");
		save.performClick();
		assertEquals("سنور\tN \tf \t@\n", read(trans));
		input.setText("x");
		cancel.performClick();
		// Cancel empties the input and writes nothing; the file still holds the edited row.
		assertEquals("", input.getText().toString());
		um.findViewById(R.id.btnClose).performClick();
		assertTrue(um.isFinishing());

		// Pausing and resuming the card re-renders it, so the edited row shows without reopening.
		cardC.pause().resume();
		assertTrue(html(card, R.id.card_content).contains("<font color=\"red\">سنور</font>"));
		tap(card, R.id.card_content, "com.jaldeno.ut:?view_um&word=" + cat + "&lang=9");
		um = follow(card, CardViewUserMode.class).get();
		um.onContextItemSelected(rowItem(R.id.menuDelete, 0));
		// Deleting the only row removes the file entirely instead of leaving it empty.
		assertFalse(trans.exists());
	}

	@Test
	public void transFileIsRewrittenSortedWithoutDuplicates() throws Exception {
		int cat = id("cat");
		File trans = new File(AppUtils.getSoundDirectory(main, false), "9_1_" + cat + ".trans");
		// Four rows in the order b, a, c, a, with a written twice.
		new FileOutputStream(trans).write("b\tV \t\t@\na\tN \tm \t@\nc\tA \t\t@\na\tN \tm \t@\n".getBytes("UTF-8"));
		AppUtils.openUserCard(main, cat, 9);
		CardViewUserMode um = follow(main, CardViewUserMode.class).get();
		// All four rows are listed, the duplicate included, and row 1 is the first a.
		assertEquals(4, ((ListView) um.findViewById(R.id.lvCard)).getAdapter().getCount());
		um.onContextItemSelected(rowItem(R.id.menuEdit, 1));
		assertEquals("a", ((EditText) um.findViewById(R.id.inputText)).getText().toString());
		// The a row has gender m, so editing it brings up the gender fields.
		assertEquals(View.VISIBLE, um.findViewById(R.id.genderLayout).getVisibility());
		um.onContextItemSelected(rowItem(R.id.menuDelete, 0));
		// Deleting row 0, the b, rewrites the file with c first and a only once.
		assertEquals("c\tA \t\t@\na\tN \tm \t@\n", read(trans));
	}

	@Test
	public void internetCardLinksPartsOffersAddAndRecordsLookup() {
		Settings.editable = true;
		int cat = id("cat"), kalb = dict.find("كلب", true, true);
		// The translation text is split at "; " into three parts, each handled on its own.
		AppUtils.openInternetCard(main, "cat", "قطة; كلب; هرة", 9);
		CardViewInternetMode cim = follow(main, CardViewInternetMode.class).get();
		String page = html(cim, R.id.contentLayout);
		assertTrue(page, page.contains("<div class=\"fst\">cat</div>"));
		assertTrue(page.contains("?view&word=" + dict.find("قطة", true, true) + "&lang=1\">"));
		// The first part is already linked as a translation, so it gets no add link.
		assertFalse(page.contains("view_um_add&word=" + dict.find("قطة", true, true)));
		String add = "com.jaldeno.ut:?view_um_add&word=" + kalb + "&lang=1&text=cat";
		// The second part is a dictionary entry, so it gets an add link with the original term as
		// text.
		assertTrue(page.contains(add.substring(14) + "\"><img src=\"btn_add.png\">(" + cim.getString(R.string.strAddTranslation)));
		// The third part is shown as plain secondary text, without a link.
		assertTrue(page.contains("; <font class=\"sec\">هرة</font>"));
		assertTrue(page.contains("?view_locked&word=" + cat + "&lang=9\">"));
		HistoryEntry lookup = Main.historyStore.getEntryAt(Main.historyStore.size() - 1);
		// The lookup is recorded last in the history with the term, the whole translation and
		// language 9.
		assertEquals("cat|قطة; كلب; هرة|9", lookup.term + "|" + lookup.translation + "|" + lookup.languageCode);

		tap(cim, R.id.contentLayout, add);
		Intent um = shadowOf(cim).getNextStartedActivity();
		assertEquals(CardViewUserMode.class.getName(), um.getComponent().getClassName());
		assertEquals("cat", um.getStringExtra("text"));
		cim.findViewById(R.id.internetButton).performClick();
		// The internet button starts an intent with isPopUpUpdateSkip set, as the home intents do.
		assertTrue(shadowOf(cim).getNextStartedActivity().getBooleanExtra("isPopUpUpdateSkip", false));
	}

	@Test
	public void internetCardWithoutTranslationFinishesUnrecorded() {
		AppUtils.openInternetCard(main, "dog", null, 9);
		// With no translation the card finishes at once, and nothing is added to the history.
		assertTrue(follow(main, CardViewInternetMode.class).get().isFinishing());
		assertEquals(0, Main.historyStore.size());
	}
}
