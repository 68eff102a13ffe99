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
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The article card as the app opens it: AppUtils.openCard from a started Main.
 */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {
	Main main;
	Dictionary dict;

	@Before
	public void start() {
		main = Robolectric.buildActivity(Main.class).setup().get();
		dict = Dictionary.get();
	}

	@After
	public void lock() {
		AppInfo.isFullVersion = true;
	}

	int id(String word) {
		return dict.find(word, true, false);
	}

	/** Starts the activity that from started last, checking its class. */
	static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	CardView card(String word) {
		AppUtils.openCard(main, id(word), 9);
		return follow(main, CardView.class).get();
	}

	static WebView web(Activity a, int content) {
		return (WebView) ((LinearLayout) a.findViewById(content)).getChildAt(0);
	}

	static String html(Activity a, int content) {
		return shadowOf(web(a, content)).getLastLoadDataWithBaseURL().data;
	}

	/** A tap on a link, as the WebView hands it to the card's WebViewClient. */
	static void tap(Activity a, int content, String url) {
		WebView wv = web(a, content);
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, url);
	}

	@Test
	public void cardShowsArticleAndUserRows() throws Exception {
		int qitta = dict.find("قطة", true, true);
		String page = html(card("cat"), R.id.card_content);
		assertTrue(page, page.contains("<div class=\"fst\">cat</div>"));
		assertTrue(page, page.contains("[kæt]"));
		assertTrue(page, page.contains("[N]"));
		assertTrue(page, page.contains("?view&word=" + qitta + "&lang=1\">\u202bقطة"));
		assertFalse(page.contains("view_um"));

		Settings.editable = true;
		new FileOutputStream(new File(main.getFilesDir(), "9_1_" + id("cat") + ".trans")).write("هرة\tN \tf \t@\n".getBytes("UTF-8"));
		page = html(card("cat"), R.id.card_content);
		assertTrue(page, page.contains("<font color=\"red\">هرة</font>"));
		assertTrue(page, page.contains("[f]"));
		assertTrue(page, page.contains("?view_um&word=" + id("cat") + "&lang=9\">\u202b<i>" + main.getString(R.string.edit_record)));
	}

	@Test
	public void translationOpensOtherSideAndBackUndoesReversal() {
		CardView cat = card("cat");
		int catId = id("cat");
		int qitta = dict.find("قطة", true, true);
		tap(cat, R.id.card_content, "com.jaldeno.ut:?view&word=" + qitta + "&lang=1");
		ActivityController<CardView> other = follow(cat, CardView.class);
		assertEquals(1, dict.getLanguageCode(false).value);
		String page = html(other.get(), R.id.card_content);
		assertTrue(page, page.contains("<div class=\"fst\">قطة&nbsp;"));
		assertTrue(page, page.contains("?view&word=" + catId + "&lang=9\">cat"));
		other.get().onBackPressed();
		assertEquals(9, dict.getLanguageCode(false).value);
		assertTrue(other.get().isFinishing());
	}

	@Test
	public void nextAndPreviousMoveThroughEntriesWithinBounds() {
		CardView card = card(dict.getEntry(dict.NotEmptyTrans.get(0), false));
		View prev = card.findViewById(R.id.btn_prev), next = card.findViewById(R.id.btn_next);
		assertFalse(prev.isEnabled());
		assertTrue(next.isEnabled());
		String second = dict.getEntry(dict.NotEmptyTrans.get(1), false);

		next.performClick();
		assertTrue(html(card, R.id.card_content).contains("<div class=\"fst\">" + second + "</div>"));
		assertTrue(prev.isEnabled());
		prev.performClick();
		assertTrue(html(card, R.id.card_content), html(card, R.id.card_content).contains("<div class=\"fst\">and</div>"));
		assertFalse(prev.isEnabled());

		shadowOf(card).clickMenuItem(R.id.menu_next);
		assertEquals(1, card.wordIndex);
		MotionEvent from = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 100, 0);
		MotionEvent to = MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 100, 0);
		assertTrue(new CardWebGestureListener((CardWebView) web(card, R.id.card_content)).onFling(from, to, -1000, 0));
		assertEquals(2, card.wordIndex);

		int last = dict.NotEmptyTrans.size() - 1;
		CardView end = card(dict.getEntry(dict.NotEmptyTrans.get(last), false));
		assertFalse(end.findViewById(R.id.btn_next).isEnabled());
		assertTrue(end.findViewById(R.id.btn_prev).isEnabled());
	}

	@Test
	public void playsRecordedVoiceAndSpeaksThroughService() throws Exception {
		AppInfo.isFullVersion = false;
		int qitta = dict.find("قطة", true, true);
		// A voice file for Arabic as config.xml names it: tag, count, then (key, offset, size), little-endian.
		ByteBuffer voice = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
		voice.putInt(0).putInt(1).putInt(qitta + 1).putInt(20).putInt(4).putInt(0x01020304);
		new FileOutputStream(new File(main.getFilesDir(), "db_01.amr")).write(voice.array());
		new TtsPlayer(main, AppUtils.getSoundDirectory(main, true), AppUtils.getInternalSoundDir(main));

		CardView card = card("cat");
		String link = "com.jaldeno.ut:?play&word=" + qitta + "&lang=1&rom_id=0";
		assertTrue(html(card, R.id.card_content), html(card, R.id.card_content).contains(link.substring(14) + "\"><img src=\"btn_play_tv.png\">"));
		tap(card, R.id.card_content, link);
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, TtsPlayer.instance.audioTrack.getPlayState());
		TtsPlayer.instance.stopPlayback();

		tap(card, R.id.card_content, "com.jaldeno.ut:?say&word=" + id("cat") + "&lang=9&rom_id=-1");
		Intent say = shadowOf(card).getNextStartedService();
		assertEquals(SVOXPlayer.class.getName(), say.getComponent().getClassName());
		assertEquals("cat", say.getStringExtra("TEXT_TO_SPEECH"));
		Robolectric.buildService(SVOXPlayer.class, say).create().startCommand(0, 1);
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, TtsPlayer.instance.audioTrack.getPlayState());
	}

	@Test
	public void lockedFeatureAndAdPlaceholderOpenPurchase() {
		CardView card = card("cat");
		assertTrue(html(card, R.id.card_content).contains("upgrade_dlg"));
		tap(card, R.id.card_content, "com.jaldeno.ut:?upgrade_dlg&word=" + id("cat") + "&lang=9&rom_id=-1");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(card.getString(R.string.strAvailableInFullVersion), shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent buy = shadowOf(card).getNextStartedActivity();
		assertEquals(UpdateApp.class.getName(), buy.getComponent().getClassName());
		assertTrue(buy.toString() + buy.getExtras(), buy.getBooleanExtra("direct_purchase", false));

		View placeholder = card.findViewById(R.id.adPlaceholder);
		assertEquals(View.VISIBLE, placeholder.getVisibility());
		placeholder.performClick();
		assertTrue(shadowOf(card).getNextStartedActivity().getBooleanExtra("direct_purchase", false));
	}

	@Test
	public void homeReturnsToMainWithSkipExtra() {
		CardView card = card("cat");
		card.findViewById(R.id.btn_back).performClick();
		shadowOf(card).clickMenuItem(R.id.menu_main);
		main.getSharedPreferences("preferences", 0).edit().putBoolean("val", true).commit();
		card.onSearchRequested();
		for (int i = 0; i < 3; i++) {
			Intent home = shadowOf(card).getNextStartedActivity();
			assertEquals(Main.class.getName(), home.getComponent().getClassName());
			assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
			assertTrue(home.getBooleanExtra("isPopUpUpdateSkip", false));
		}
	}

	@Test
	public void openingCardRecordsView() {
		card("dog");
		card("cat");
		card("dog");
		assertEquals(2, Main.historyStore.size());
		HistoryEntry newest = Main.historyStore.getEntryAt(1);
		assertEquals(id("dog"), newest.entryIndex);
		assertEquals(9, newest.languageCode);
	}
}
