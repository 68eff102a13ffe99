/*
 * Drives Main as the launcher starts it, with the licence dialog in front, through its buttons,
 * menu, drawer, keys and lifecycle. The engine, the history and cache stores, the selection and
 * the language probe are static and outlive an activity. fresh() therefore drops the engine and
 * the probe before each test, and tests that restart Main drop the engine again with
 * freshEngine(). Started activities queue up: nextOf() drains that queue up to the wanted class,
 * and next() discards the UpdateApp start that comes first. settle() lets background work such as
 * suggestions, search and the licence check post its results.
 */
package com.jaldeno.dictionary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen, started as the launcher starts it, behind the licence dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
	ActivityController<Main> controller;
	Main main;
	Dictionary dict;

	/** Drops the engine, which outlives the activity, so that the next start opens it again. */
	static void freshEngine() {
		try {
			// Clears the static engine field by reflection; a reflection failure is rethrown
			// unchecked so the test fails instead of running on a stale engine.
			Field f = Dictionary.class.getDeclaredField("m_p");
			f.setAccessible(true);
			f.set(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The engine and the system-language probe are static: each test starts without them. */
	@Before
	public void fresh() {
		if (Main.getAppContext() != null)
			freshEngine();
		AppUtils.systemLanguageState = -1;
	}

	static SharedPreferences prefs() {
		// The same "preferences" file Main saves its pair and position to; tests read "source" and
		// "val" and write "position_a".
		return RuntimeEnvironment.getApplication().getSharedPreferences("preferences", 0);
	}

	void start(Intent intent) {
		controller = Robolectric.buildActivity(Main.class, intent).setup();
		main = controller.get();
		dict = Dictionary.get();
	}

	void start() {
		start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
	}

	EditText edit() {
		return (EditText) main.findViewById(R.id.searchEdit);
	}

	ListView list() {
		return (ListView) main.findViewById(R.id.wordList);
	}

	/** The row under the list's selection, as a dictionary entry. */
	String selectedWord() {
		// Main.selectedIndex is a position in NotEmptyTrans, so it is mapped to an entry id before
		// the text is read.
		return dict.getEntry(dict.NotEmptyTrans.get(Main.selectedIndex), false);
	}

	Intent next() {
		return shadowOf(main).getNextStartedActivity();
	}

	/** The next started activity of the given class, skipping others (UpdateApp on start). */
	Intent nextOf(Class<?> c) {
		Intent i;
		// Intents of other classes are consumed and lost, so a later nextOf for them returns null;
		// an empty queue also gives null.
		while ((i = next()) != null)
			if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName()))
				return i;
		return null;
	}

	/** Lets background threads (timers, tasks, licence) finish and their posts run. */
	static void settle(long ms) throws InterruptedException {
		// Waits in 50 ms steps and idles the main looper after each; for example, settle(500) runs
		// 10 steps and settle(30) still runs one.
		for (long t = 0; t < ms; t += 50) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
	}

	AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	void drawerClick(long id) {
		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		// Clicks every row whose id matches, then idles the looper so that posted handlers run.
		for (int p = 0; p < drawer.getCount(); p++)
			if (drawer.getItemIdAtPosition(p) == id)
				drawer.performItemClick(null, p, id);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void startOpensDefaultPairBehindLicenceDialog() {
		start();
		// The default pair is English to Arabic, with source code value 9; no Google account was
		// added, so the licence dialog shows the no-account message.
		assertEquals("Eng→Ara", main.getTitle().toString());
		assertEquals(dict.NotEmptyTrans.size(), list().getCount());
		assertEquals(9, dict.getLanguageCode(false).value);
		assertTrue(dialog().isShowing());
		assertEquals(main.getString(R.string.no_google_accouns), shadowOf(dialog()).getMessage());
	}

	@Test
	public void typingJumpsToNearestEntryAndOffersSuggestions() throws Exception {
		start();
		CandidateView strip = (CandidateView) main.findViewById(R.id.candidateView);
		assertEquals(View.GONE, strip.getVisibility()); // no empty band under the search box at start
		edit().setText("h");
		settle(500);
		assertEquals(dict.NotEmptyTrans.indexOf(Main.selectedIndex), list().getFirstVisiblePosition()); // the first jump stays
		edit().setText("wat");
		assertEquals("water", selectedWord());
		// "dgo" matches no entry, so after the suggestion delay the strip appears and can scroll
		// past GAP.
		edit().setText("dgo");
		settle(2500);
		assertEquals(View.VISIBLE, strip.getVisibility());
		assertTrue(strip.scrollLimit > CandidateView.GAP);
		long t = SystemClock.uptimeMillis();
		// A down and up 50 ms apart at x = GAP, y = 5 taps the strip's first candidate, which must
		// open the card for "dog".
		strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, CandidateView.GAP, 5, 0));
		strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, CandidateView.GAP, 5, 0));
		Intent card = nextOf(CardView.class);
		assertEquals("dog", dict.getEntry(card.getIntExtra(AppUtils.EXTRA_WORD, -1), false));
	}

	@Test
	public void goAndRowTapOpenTheCard() {
		start();
		next();
		edit().setText("cat");
		// The IME Go action opens the card for the typed word, with language 9.
		edit().onEditorAction(EditorInfo.IME_ACTION_GO);
		Intent card = nextOf(CardView.class);
		assertEquals(dict.find("cat", true, false), card.getIntExtra(AppUtils.EXTRA_WORD, -1));
		assertEquals(9, card.getIntExtra(AppUtils.EXTRA_LANG, -1));
		// A row tap at position 2 opens the entry with id NotEmptyTrans.get(2), not id 2.
		list().performItemClick(null, 2, 0);
		assertEquals((int) dict.NotEmptyTrans.get(2), nextOf(CardView.class).getIntExtra(AppUtils.EXTRA_WORD, -1));
	}

	@Test
	public void scrollHidesKeyboardAndLayoutChangeRealignsList() {
		start();
		InputMethodManager imm = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(edit(), 0);
		AbsListView.OnScrollListener scroll = shadowOf(list()).getOnScrollListener();
		// The start of a touch scroll must hide the soft keyboard.
		scroll.onScrollStateChanged(list(), AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		assertFalse(shadowOf(imm).isSoftInputVisible());
		edit().setText("sun");
		// After the selection is forced to 0 and visibleHeight to -1, a global layout pass must
		// bring the selection back to the typed word "sun".
		Main.selectedIndex = 0;
		main.visibleHeight = -1;
		main.findViewById(android.R.id.content).getViewTreeObserver().dispatchOnGlobalLayout();
		assertEquals("sun", selectedWord());
	}

	@Test
	public void reverseSwapsDirectionFromButtonAndMenu() {
		start();
		// The first action button reverses the pair: the title flips, the source code value
		// becomes 1, and the first row starts at or above U+0600, the start of the Arabic block.
		main.findViewById(R.id.firstActionButton).performClick();
		assertEquals("Ara→Eng", main.getTitle().toString());
		assertEquals(1, dict.getLanguageCode(false).value);
		String first = ((android.widget.TextView) list().getAdapter().getView(0, null, list())).getText().toString();
		assertTrue(first.charAt(0) >= 0x600);
		shadowOf(main).clickMenuItem(R.id.menu_reverse);
		assertEquals("Eng→Ara", main.getTitle().toString());
	}

	@Test
	public void searchOpensSearchViewWithHits() throws Exception {
		start();
		next();
		edit().setText("car");
		// The second action button starts SearchView with the typed text as the "search" extra.
		main.findViewById(R.id.secondActionButton).performClick();
		Intent search = nextOf(SearchView.class);
		assertEquals("car", search.getStringExtra("search"));
		main.onSearchRequested(); // the search key works only once the licence or key was accepted
		assertNull(nextOf(SearchView.class));
		// SearchView is built from the started intent and settled so that its search can post
		// results; "car" gives at least four hits.
		SearchView view = Robolectric.buildActivity(SearchView.class, search).setup().get();
		settle(1000);
		ListView hits = (ListView) view.findViewById(R.id.resultList);
		assertTrue(hits.getCount() >= 4);
		hits.performItemClick(null, 0, 0);
		assertEquals(CardView.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
		shadowOf(main).clickMenuItem(R.id.menu_search);
		// A search for "zzz" from the menu route must end in the no-results toast.
		Robolectric.buildActivity(SearchView.class, nextOf(SearchView.class).putExtra("search", "zzz")).setup();
		settle(1000);
		assertEquals(main.getString(R.string.search_returned_no_results), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void historyAndSettingsOpenFromButtonsMenuAndDrawer() {
		start();
		next();
		// History and Settings must each open from the action buttons, from the menu and (for
		// Settings) from the drawer.
		main.findViewById(R.id.thirdActionButton).performClick();
		assertNotNull(nextOf(HistoryView.class));
		main.findViewById(R.id.fourthActionButton).performClick();
		assertNotNull(nextOf(Settings.class));
		shadowOf(main).clickMenuItem(R.id.menu_history);
		assertNotNull(nextOf(HistoryView.class));
		shadowOf(main).clickMenuItem(R.id.menu_settings);
		assertNotNull(nextOf(Settings.class));
		drawerClick(MenuAdapter.ID_SETTINGS);
		assertNotNull(nextOf(Settings.class));
	}

	@Test
	public void drawerRowsOpenLanguageDialogPurchaseAndAbout() {
		start();
		next();
		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		ListAdapter rows = drawer.getAdapter();
		// The drawer has six rows; rows 0 and 2 are disabled in this build.
		assertEquals(6, rows.getCount());
		assertFalse(rows.isEnabled(0)); // English source, locked build
		assertTrue(rows.isEnabled(1));
		assertFalse(rows.isEnabled(2)); // TrueVoice, locked build
		drawerClick(MenuAdapter.ID_TARGET_LANG);
		AlertDialog langs = dialog();
		assertEquals(main.getString(R.string.trgLangCaption), shadowOf(langs).getTitle());
		ListView choices = langs.getListView();
		// The target-language dialog marks value 1 (Arabic) as checked; choosing it again closes
		// the dialog and leaves the pair unchanged.
		LangEntry checked = (LangEntry) choices.getAdapter().getItem(choices.getCheckedItemPosition());
		assertEquals(1, checked.value);
		shadowOf(langs).clickOnItem(choices.getCheckedItemPosition());
		assertFalse(langs.isShowing());
		assertEquals("Eng→Ara", main.getTitle().toString());
		drawerClick(MenuAdapter.ID_PREMIUM);
		// The premium row starts UpdateApp as a direct purchase.
		assertTrue(nextOf(UpdateApp.class).getBooleanExtra("direct_purchase", false));
		drawerClick(MenuAdapter.ID_ABOUT);
		About about = Robolectric.buildActivity(About.class, nextOf(About.class)).setup().get();
		// The catalog link in About must start an activity in the catalog package.
		about.findViewById(R.id.catalogLink).performClick();
		assertEquals("com.jaldeno.catalog", shadowOf(about).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void exchangeButtonsShowOnlyWhenAnAppTakesTheWord() {
		start();
		next();
		// With no app resolving the exchange action, the primary button stays hidden.
		assertEquals(View.GONE, main.findViewById(R.id.primaryButton).getVisibility());
		Intent translate = new Intent("com.jaldeno.exchange.TRANSLATE.en");
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new android.content.pm.ActivityInfo();
		info.activityInfo.packageName = "other.app";
		info.activityInfo.name = "other.app.Translate";
		// A resolver is registered for the English TRANSLATE action; pause and resume make Main
		// check again, so only the primary button appears.
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(translate, info);
		controller.pause().resume();
		assertEquals(View.VISIBLE, main.findViewById(R.id.primaryButton).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.secondaryButton).getVisibility());
		ShadowLooper.idleMainLooper(); // each label is as wide as its button: a hidden button's label takes no room
		assertEquals(main.findViewById(R.id.primaryButton).getWidth(), ((ViewGroup) main.findViewById(R.id.primaryButton).getParent()).getChildAt(1).getWidth());
		assertEquals(0, ((ViewGroup) main.findViewById(R.id.secondaryButton).getParent()).getChildAt(1).getWidth());
		edit().setText("book");
		// The primary button sends the typed word as the TEXT extra of the same action.
		main.findViewById(R.id.primaryButton).performClick();
		Intent sent = next();
		assertEquals(translate.getAction(), sent.getAction());
		assertEquals("book", sent.getStringExtra("TEXT"));
	}

	@Test
	public void licenceWithoutAccountEndsTheApp() {
		start();
		// Without an account, accepting the licence dialog finishes Main.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(main.isFinishing());
	}

	@Test
	public void licenceRefusedEndsTheApp() throws Exception {
		// With one account the licence check runs in the background and fails; the toast shows
		// code 561 in license_error, Main finishes, and "val" stays false.
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("a@example.com", "com.google"));
		start();
		settle(500);
		assertEquals(String.format(main.getString(R.string.license_error), 561), ShadowToast.getTextOfLatestToast());
		assertTrue(main.isFinishing());
		assertFalse(prefs().getBoolean("val", false));
	}

	@Test
	public void wrongKeyOffersRetryAndExit() {
		start();
		main.showKeyDialog();
		AlertDialog key = dialog();
		((EditText) shadowOf(key).getView()).setText("1234-5678");
		key.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		AlertDialog wrong = dialog();
		assertEquals(main.getString(R.string.keyWrongDlgTitle), shadowOf(wrong).getTitle());
		wrong.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertNotSame(wrong, dialog());
		assertEquals(main.getString(R.string.keyDlgTitle), shadowOf(dialog()).getTitle());
		assertFalse(prefs().getBoolean("val", false));
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(main.isFinishing());
	}

	@Test
	public void adPlaceholderOpensPurchaseAndSkipExtraKeepsUpdateScreenAway() {
		// With SKIP_POPUP_EXTRA no UpdateApp start is queued, the ad placeholder is shown, and
		// tapping it opens a direct purchase.
		start(new Intent(Intent.ACTION_MAIN).putExtra(Main.SKIP_POPUP_EXTRA, true));
		assertNull(nextOf(UpdateApp.class));
		View placeholder = main.findViewById(R.id.adPlaceholder);
		assertEquals(View.VISIBLE, placeholder.getVisibility());
		placeholder.performClick();
		assertTrue(nextOf(UpdateApp.class).getBooleanExtra("direct_purchase", false));
	}

	@Test
	public void leavingAndReturningKeepsPairPositionAndHistory() {
		start();
		// Reverses the pair and types an Arabic letter; the resulting row, a history entry and a
		// cache entry must all survive a full destroy.
		main.findViewById(R.id.firstActionButton).performClick();
		edit().setText("ك");
		int row = Main.selectedIndex;
		Main.historyStore.replaceEntry(7, 1);
		Main.cacheStore.addUniqueEntry("كلب", "dog", 1, 9);
		Intent mounted = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard"));
		// Main must have a receiver for the media-mounted broadcast, and handling it must not
		// break the saved state.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(mounted).isEmpty());
		main.sendBroadcast(mounted);
		ShadowLooper.idleMainLooper();
		controller.pause().stop().destroy();
		// Destroy saves the source language value 1; the stores and the engine are then emptied so
		// that the restart can only restore from storage.
		assertEquals(1, prefs().getInt("source", -1));
		Main.historyStore.clear();
		Main.cacheStore.clear();
		freshEngine();
		start();
		assertEquals("Ara→Eng", main.getTitle().toString());
		assertEquals(row, Main.selectedIndex);
		assertEquals(7, Main.historyStore.getEntries().peek().entryIndex);
		assertEquals("dog", Main.cacheStore.findTranslation(1, 9, "كلب"));
	}

	@Test
	public void dedicatedDeviceTakesPairFromSystemAndHandlesKeys() {
		start(); // the engine's libraries load as on any phone; then the device reports its languages
		controller.pause().stop().destroy();
		// Prefs are cleared so no saved pair competes with the "en-ar" system property, and
		// fresh() drops the engine and probe so the property is read on the next start.
		prefs().edit().clear().commit();
		ShadowSystemProperties.override("ro.language", "en-ar");
		fresh();
		start();
		assertEquals("Ara→Eng", main.getTitle().toString());
		list().requestFocus();
		edit().clearFocus();
		// BUTTON_C moves focus to the search box, whose IME options then ask for Arabic input.
		list().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_C));
		assertTrue(edit().hasFocus());
		ShadowLooper.idleMainLooper();
		assertEquals("lang=ar,mode=0", edit().getPrivateImeOptions());
		// BUTTON_B opens the card, and the NUM key reverses the pair.
		edit().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_B));
		assertNotNull(nextOf(CardView.class));
		edit().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_NUM));
		assertEquals("Eng→Ara", main.getTitle().toString());
	}

	@Test
	public void savedPairIsRestoredAndSameLanguagePairFallsBack() {
		// a position saved past the end of this side's list (e.g. written for the longer side)
		prefs().edit().putInt("source", 1).putInt("target", 9).putInt("position_a", 1000).commit();
		start();
		assertEquals("Ara→Eng", main.getTitle().toString());
		// The out-of-range saved position falls back to the top of the list.
		assertEquals(0, list().getFirstVisiblePosition());
		controller.pause().stop().destroy();
		// A saved pair with the same language on both sides is rejected, and the default
		// English-to-Arabic pair is used.
		prefs().edit().putInt("source", 1).putInt("target", 1).commit();
		freshEngine();
		start();
		assertEquals("Eng→Ara", main.getTitle().toString());
	}

	@Test
	public void emptyListStartsLeavesAndComesBack() {
		start();
		dict.NotEmptyTrans.clear(); // no entry with translations
		// The engine is not dropped here, so the second Main sees the emptied list: the selection
		// is -1 and the list is empty, and a stop-restart cycle keeps it that way.
		start();
		assertEquals(-1, Main.selectedIndex);
		assertEquals(0, list().getCount());
		controller.pause().stop().restart().start().resume();
		assertEquals(0, list().getCount());
	}

	@Test
	public void cardsViewedWhileMainIsStoppedStayInHistory() {
		start();
		// Opens a card, then pauses Main before the card is created and stops it afterwards,
		// matching the real order of the lifecycle.
		list().performItemClick(null, 2, 0);
		controller.pause();
		ActivityController<CardView> card = Robolectric.buildActivity(CardView.class, nextOf(CardView.class)).setup();
		controller.stop();
		// A link in the card opens a second card while Main is stopped; after Main resumes, both
		// views are in history, with the linked entry on top.
		card.get().handleLink("action=view&word=" + dict.NotEmptyTrans.get(3) + "&lang=9"); // a link in the card
		Robolectric.buildActivity(CardView.class, shadowOf(card.get()).getNextStartedActivity()).setup();
		card.pause().stop().destroy();
		controller.restart().start().resume();
		assertEquals((int) dict.NotEmptyTrans.get(3), Main.historyStore.getEntries().peek().entryIndex);
		assertEquals(2, Main.historyStore.size());
	}
}
