/*
 * Follows the activities Main starts: UpdateApp at start-up or from AppUtils.openPurchase, Popup
 * when its date is due, and CardView from a WordList row. It drains Robolectric's started-activity
 * queue for the wanted class, builds that activity from the Intent, and checks its views, clicks
 * and the preferences it writes. The "preferences" and "apprater" shared preference files are
 * seeded with past dates to make the popup and the rating prompt due. Every test begins with
 * AppInfo.isFullVersion set to true and a Main already set up.
 */
package com.jaldeno.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The purchase/start screen, the update popup, WordList and the rating prompt, reached as the app reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	/**
	 * The paid app's store page; the paid-version test registers a resolver for a view Intent to
	 * it.
	 */
	static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.jaldeno.ut";
	/**
	 * One day in milliseconds: 24 × 60 × 60 × 1000 = 86 400 000.
	 */
	static final long DAY = 24L * 60 * 60 * 1000;

	ActivityController<Main> mainController;
	Main main;

	@Before
	public void startMain() {
		// Static flag set before Main is built; the getFullVersion and billing tests assert it is
		// still true at the end.
		AppInfo.isFullVersion = true;
		mainController = Robolectric.buildActivity(Main.class).setup();
		main = mainController.get();
	}

	/** The next started activity of the class, skipping the others. */
	Intent started(Class<?> cls) {
		Intent intent;
		// Each call consumes Intents from the queue, so a later call only sees what was not yet
		// taken. Non-matching Intents, including ones without a component, are discarded, and null
		// comes back once the queue is empty.
		while ((intent = shadowOf(main).getNextStartedActivity()) != null) {
			if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
				return intent;
			}
		}
		return null;
	}

	UpdateApp openUpdateApp(Intent intent) {
		assertNotNull(intent);
		// The Intent goes to setup() so its extras are present when onCreate runs.
		return Robolectric.buildActivity(UpdateApp.class, intent).setup().get();
	}

	SharedPreferences prefs(String name) {
		return main.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Test
	public void startScreenOpensOnStartAndFromPurchaseLinks() {
		Intent onStart = started(UpdateApp.class);
		// The launch at start-up carries no direct-purchase extra.
		assertFalse(onStart.hasExtra(UpdateApp.DIRECT_PURCHASE_KEY));
		UpdateApp app = openUpdateApp(onStart);
		assertNull(app.getActionBar());
		assertEquals("ENG-39", ((Button) app.findViewById(R.id.versionButton)).getText().toString());
		Button start = (Button) app.findViewById(R.id.startButton);
		assertEquals(app.getString(R.string.StartMLLite, 39), start.getText().toString());
		assertEquals(app.getResources().getColor(R.color.primaryText), start.getCurrentTextColor());
		// Back only moves the task behind, without finishing; only the start button finishes the
		// screen.
		app.onBackPressed();
		assertTrue(shadowOf(app).isTaskMovedToBack());
		assertFalse(app.isFinishing());
		start.performClick();
		assertTrue(app.isFinishing());

		// The purchase link reaches the same screen with the same version label.
		AppUtils.openPurchase(main);
		assertEquals("ENG-39", ((Button) openUpdateApp(started(UpdateApp.class)).findViewById(R.id.versionButton)).getText().toString());
	}

	@Test
	public void getFullVersionLeavesTheAppLocked() {
		UpdateApp app = openUpdateApp(started(UpdateApp.class));
		Button full = (Button) app.findViewById(R.id.fullVersionButton);
		assertEquals(View.VISIBLE, full.getVisibility());
		full.performClick();
		// Runs anything the click posted; the flag is unchanged and the screen stays open.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AppInfo.isFullVersion);
		assertFalse(app.isFinishing());
	}

	@Test
	public void billingAnswersUnpaidAndTheDirectPurchaseCloses() {
		UpdateApp app = openUpdateApp(new Intent(main, UpdateApp.class).putExtra(UpdateApp.DIRECT_PURCHASE_KEY, true));
		// What onCreate does in a ".lite" build.
		app.directPurchase = true;
		// The helper's set-up posts its OK result through a main-looper Handler, so the idle below
		// is what delivers it to SetupListener.
		app.billingHelper = new b.a.a.l(app, LicenseKeys.packageKeys);
		app.billingHelper.a(new SetupListener(app));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AppInfo.isFullVersion);
		// The set-up path stores pref_x as true and finishes the direct-purchase screen.
		assertTrue(prefs("preferences").getBoolean("pref_x", false));
		assertTrue(app.isFinishing());
	}

	@Test
	public void paidVersionButtonOpensThePaidAppOrItsStorePage() {
		UpdateApp app = openUpdateApp(started(UpdateApp.class));
		// With activity checking on, starting an Intent needs a resolver, so the view Intent for
		// the store page is registered first.
		shadowOf(app.getApplication()).checkActivities(true);
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL)), new ResolveInfo());
		Button paid = (Button) app.findViewById(R.id.paidVersionButton);
		// The paid app is not installed yet, so the click opens its store page.
		paid.performClick();
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(STORE_URL, store.getDataString());

		ComponentName paidMain = new ComponentName("com.jaldeno.ut", "com.jaldeno.ut.Main");
		// Once the paid app's Main exists, the same button launches it directly.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(paidMain);
		paid.performClick();
		assertEquals(paidMain, shadowOf(app).getNextStartedActivity().getComponent());
	}

	@Test
	public void popupShowsWhenDueAndPushesTheDate() {
		// Nothing is due right after the first launch.
		assertNull(started(Popup.class));
		// A date one second in the past makes the popup due; pause and resume make Main check
		// again.
		prefs("preferences").edit().putLong(Popup.NEXT_SHOW_DATE_KEY, System.currentTimeMillis() - 1000).commit();
		mainController.pause().resume();
		Intent due = started(Popup.class);
		assertNotNull(due);

		long before = System.currentTimeMillis();
		Popup popup = Robolectric.buildActivity(Popup.class, due).setup().get();
		long next = prefs("preferences").getLong(Popup.NEXT_SHOW_DATE_KEY, 0);
		// Opening the popup moves the next date about 45 days ahead; the 44 to 46 day window
		// absorbs clock drift during the test.
		assertTrue(next >= before + 44 * DAY && next <= System.currentTimeMillis() + 46 * DAY);
		popup.findViewById(R.id.websiteButton).performClick();
		Intent site = shadowOf(popup).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.dictionary.example", site.getDataString());
		popup.findViewById(R.id.laterButton).performClick();
		assertTrue(popup.isFinishing());
	}

	@Test
	public void wordListListsEntriesAndOpensTheCard() {
		WordList list = Robolectric.buildActivity(WordList.class, new Intent(main, WordList.class)).setup().get();
		assertNull(list.getActionBar());
		ListView view = list.getListView();
		Dictionary dictionary = Dictionary.get();
		assertTrue(view.getAdapter().getCount() > 1);
		// One row per dictionary entry from getCount(false), each row showing getEntry(index,
		// false).
		assertEquals(dictionary.getCount(false), view.getAdapter().getCount());
		assertEquals(dictionary.getEntry(1, false), ((TextView) view.getAdapter().getView(1, null, view)).getText().toString());
		shadowOf(view).performItemClick(1);
		Intent card = started(CardView.class);
		// The clicked position is passed on as the word index, so row 1 opens entry 1.
		assertEquals(1, card.getIntExtra(AppUtils.EXTRA_WORD, -1));
	}

	/** The rating prompt, if it is showing. */
	static AlertDialog ratingPrompt() {
		// Looks through every dialog shown in the test and matches the rating prompt by its title.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && dialog.isShowing()
					&& "Rate this app".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	@Test
	public void ratingPromptComesTenDaysAfterTheFirstLaunch() {
		assertNull(ratingPrompt());
		SharedPreferences rater = prefs("apprater");
		// A first launch 11 days ago is past the ten-day mark; a new Main checks it during setup.
		rater.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 11 * DAY).commit();
		Robolectric.buildActivity(Main.class).setup();
		assertNotNull(ratingPrompt());
	}
}
