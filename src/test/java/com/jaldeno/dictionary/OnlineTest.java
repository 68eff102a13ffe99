/*
 * Drives Main under Robolectric: each test types into the search box and pumps the main looper
 * until the suggestion strip selects an online candidate. It then taps that candidate and reads
 * the card Intent that was started, while StubHttpServer counts hits on the translate path. Tests
 * cover a repeated word answered without a second request until the Settings download button is
 * clicked, no request when the internet toggle is off or there is no active network, and a retry
 * once a dead server is back. One test feeds canned JSON straight to
 * GoogleTranslateTask.handleResult.
 */
package com.jaldeno.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StubHttpServer;

/**
 * Online translation through the suggestion strip, typed into Main's search box and
 * answered by the stand-in server (English 9 -> Arabic 1; the strip keeps spell suggestions first).
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
	/**
	 * Path whose request count on the server tells how many translation requests the app sent.
	 */
	static final String TRANSLATE = "/translate_a/t";

	File folder;
	StubHttpServer server;
	ActivityController<Main> controller;
	Main main;
	CandidateView strip;

	@Before
	public void setUp() throws Exception {
		// Each test gets its own temporary directory, and the server is given it;
		// failedRequestShowsNoCandidateAndIsRetriedLater starts a second server over the same
		// folder.
		folder = Files.createTempDirectory("online").toFile();
		server = StubHttpServer.start(folder);
	}

	@After
	public void tearDown() {
		// The failure test replaces the field with a restarted server, so this closes whichever
		// server is current.
		server.close();
	}

	void startMain() {
		// setup() runs the activity up to resumed, so the search box and the strip exist before
		// any typing.
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
		strip = main.findViewById(R.id.candidateView);
	}

	void type(String text) {
		((EditText) main.findViewById(R.id.searchEdit)).setText(text);
	}

	/** Runs the main looper while the timers and the request go on, until done holds or ms pass. */
	static boolean waitFor(BooleanSupplier done, long ms) throws InterruptedException {
		// Sleeping between idles lets real time pass for work outside the looper, such as the HTTP
		// exchange; each idle then runs what was posted back, including timers.
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return true;
		}
		// A timeout returns false so tests can assert that nothing appeared; in those cases the
		// full span is waited out.
		return false;
	}

	boolean onlineCandidate(String word) throws InterruptedException {
		// A negative selectedIndex counts as no selection; 15 s leaves room for the debounce
		// timers and the request.
		return waitFor(() -> strip.selectedIndex >= 0 && strip.isShown()
				&& word.equals(strip.suggestions.get(strip.selectedIndex)), 15000);
	}

	/** Taps the strip where the candidate at index is drawn and returns the Intent that started. */
	Intent tap(int index) {
		// Scans pixel columns from 0 to the first one that indexAt maps to the wanted candidate.
		int x = 0;
		while (strip.indexAt(x) != index)
			x++;
		long t = SystemClock.uptimeMillis();
		// Down then up 2 px inside that column at y 5, 50 ms apart, forms a short tap.
		strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x + 2, 5, 0));
		strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + 2, 5, 0));
		// Runs the click's posted work before the started-activity queue is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void wordMissingFromDictionaryShowsOnlineCandidateThatOpensOnlineCard() throws Exception {
		startMain();
		type("mouse");
		assertTrue(onlineCandidate("mouse"));
		// The spell suggestion keeps index 0, ahead of the online candidate.
		assertEquals("house", strip.suggestions.get(0));
		Intent card = tap(strip.selectedIndex);
		assertEquals(CardViewInternetMode.class.getName(), card.getComponent().getClassName());
		assertEquals("mouse", card.getStringExtra("src_word"));
		assertEquals("فأر; ماوس", card.getStringExtra("trg_word"));
		// 9 is the English side of the 9 -> 1 direction.
		assertEquals(9, card.getIntExtra("lang", -1));
		assertEquals(1, server.requestCount(TRANSLATE));
	}

	@Test
	public void wordMissingFromGlossaryComesBackAsSentence() throws Exception {
		startMain();
		type("cab");
		assertTrue(onlineCandidate("cab"));
		// With no glossary terms the sentence translation is used, which here is the word itself.
		assertEquals("cab", tap(strip.selectedIndex).getStringExtra("trg_word"));
	}

	@Test
	public void sameWordAgainIsAnsweredFromCacheUntilCacheIsCleared() throws Exception {
		startMain();
		type("cart");
		assertTrue(onlineCandidate("cart"));
		type("");
		// Waiting for the strip to hide makes the second typing start a new lookup.
		assertTrue(waitFor(() -> !strip.isShown(), 5000));
		type("cart");
		assertTrue(onlineCandidate("cart"));
		assertEquals("عربة", tap(strip.selectedIndex).getStringExtra("trg_word"));
		// Still one request, so the second answer came from the cache.
		assertEquals(1, server.requestCount(TRANSLATE));

		type("");
		// Main is paused and stopped while Settings is open, as when the user leaves it, then
		// restarted on the same instance.
		controller.pause().stop();
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		settings.findViewById(R.id.download_button).performClick();
		settings.onBackPressed();
		controller.restart().start().resume();
		type("cart");
		assertTrue(onlineCandidate("cart"));
		assertEquals(2, server.requestCount(TRANSLATE));
	}

	@Test
	public void internetOffOrNoConnectionMakesNoRequest() throws Exception {
		startMain();
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		// Settings.internetEnabled is static, so the toggle in this Settings instance affects Main
		// directly.
		settings.findViewById(R.id.internet_toggle).performClick();
		assertFalse(Settings.internetEnabled);
		type("cart");
		assertFalse(onlineCandidate("cart"));

		settings.findViewById(R.id.internet_toggle).performClick();
		assertTrue(Settings.internetEnabled);
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how no connection is simulated.
		shadowOf(cm).setActiveNetworkInfo(null);
		type("mouse");
		assertFalse(onlineCandidate("mouse"));
		// Zero covers both cases above.
		assertEquals(0, server.requestCount(TRANSLATE));
	}

	@Test
	public void answerWithoutTermsUsesSentencesAndOneWithoutSentencesIsAnError() {
		GoogleTranslator translator = new GoogleTranslator();
		java.util.List<String> got = new java.util.ArrayList<String>();
		TranslationListener listener = new TranslationListener() {
			public void onResult(int id, TranslationProvider provider, String word, String query) { got.add(word); }
			public void onError(TranslationProvider provider, String query) { got.add("error"); }
		};
		translator.startRequest(listener, TranslationProvider.GOOGLE, "cab");
		// An empty terms list falls back to the sentences' trans, and the listener gets it with a
		// leading "-".
		new GoogleTranslateTask(translator, "cab", listener).handleResult("{\"dict\":[{\"terms\":[]}],\"sentences\":[{\"trans\":\"cab\"}]}");
		translator.startRequest(listener, TranslationProvider.GOOGLE, "cab");
		// An answer without sentences reaches onError instead of onResult.
		new GoogleTranslateTask(translator, "cab", listener).handleResult("{\"sentences\":[]}");
		assertEquals(java.util.Arrays.asList("-cab", "error"), got);
	}

	@Test
	public void failedRequestShowsNoCandidateAndIsRetriedLater() throws Exception {
		startMain();
		// With the server closed, the request for "cart" fails.
		server.close();
		type("cart");
		assertFalse(onlineCandidate("cart"));

		server = StubHttpServer.start(folder);
		// Clearing and retyping starts a new lookup; it gets an answer, so the failure was not
		// kept as a result.
		type("");
		type("cart");
		assertTrue(onlineCandidate("cart"));
		assertEquals("عربة", tap(strip.selectedIndex).getStringExtra("trg_word"));
		// Counted on the new server: exactly one request reached it.
		assertEquals(1, server.requestCount(TRANSLATE));
	}
}
