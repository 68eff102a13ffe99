package com.jaldeno.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.File;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import server.StubHttpServer;

/**
 * Settings (opened from Main's menu) and the TrueVoice list (opened from Main's
 * "sounds outdated" dialog), then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Fresh directory per test; StubHttpServer is rooted in it, so served downloads and received
	 * uploads live under it.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	Main main;
	StubHttpServer server;

	/** Ends the app process: the next test starts without a dictionary instance, as on a phone. */
	@After
	public void endProcess() throws Exception {
		// Some tests use only rawServer or no server at all, so the field can be null.
		if (server != null)
			server.close();
		// Only tests that built Main, directly or through openVoiceList, need the reset.
		if (main != null)
			MainTest.freshEngine();
	}

	/** The folder the app keeps user files in: the sound directory if it exists, else files/. */
	static File dir() {
		Context c = RuntimeEnvironment.getApplication();
		File sound = new File(AppUtils.getSoundDirectory(c, false));
		// Falls back to files/ when the sound directory is absent, matching where the app keeps
		// user files.
		return sound.exists() ? sound : c.getFilesDir();
	}

	static File write(String name, String text) throws Exception {
		File f = new File(dir(), name);
		// Overwrites any existing file and writes it as UTF-8.
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	static void prefs(String key, int value) {
		// Writes into Settings' preference file, so values set before Main starts are read as
		// saved settings.
		RuntimeEnvironment.getApplication().getSharedPreferences(Settings.PREFS_NAME, 0).edit().putInt(key, value).commit();
	}

	/** Holds 127.0.0.1:80 with a server that answers every request with reply until closed. */
	static ServerSocket rawServer(String reply) throws Exception {
		// Created unbound so setReuseAddress applies before bind, which allows an address still in
		// TIME_WAIT to be reused.
		ServerSocket socket = new ServerSocket();
		socket.setReuseAddress(true);
		// Retries every 200 ms and rethrows after about 300 tries, roughly a minute.
		for (int i = 0; !socket.isBound(); i++) {
			try {
				socket.bind(new InetSocketAddress("127.0.0.1", 80));
			} catch (BindException e) { // another run's server: wait for it
				if (i > 300)
					throw e;
				Thread.sleep(200);
			}
		}
		// Each connection gets one read of up to 64 KiB as the request, then the fixed reply, then
		// a close by try-with-resources. Closing the ServerSocket makes accept throw, which ends
		// the loop quietly.
		new Thread(() -> {
			try {
				while (true)
					try (Socket c = socket.accept()) {
						c.getInputStream().read(new byte[65536]);
						c.getOutputStream().write(reply.getBytes(StandardCharsets.US_ASCII));
					}
			} catch (Exception closed) {
			}
		}).start();
		return socket;
	}

	void startMain() {
		main = Robolectric.buildActivity(Main.class).setup().get();
	}

	/** Opens Settings the way Main's menu does. */
	Settings openSettings() {
		// Builds Settings from the Intent Main started, so it receives exactly what Main's menu
		// passes.
		shadowOf(main).clickMenuItem(R.id.menu_settings);
		return Robolectric.buildActivity(Settings.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void editableToggleShowsSendRowAndBackRebuildsAndClearsHistory() throws Exception {
		startMain();
		Settings settings = openSettings();
		// A user line written before editing is switched on.
		write("9_1_0.trans", "big\tA\tgrand\t@\n");
		Main.historyStore.putEntry("big", "x", 9);
		View send = settings.findViewById(R.id.send_button);
		assertEquals(View.GONE, send.getVisibility());

		settings.findViewById(R.id.editable_toggle).performClick();
		assertTrue(Settings.editable);
		assertEquals(View.VISIBLE, send.getVisibility());
		assertFalse(send.isEnabled()); // need.send is not there yet

		// After editing was switched on, back rebuilds and empties the history; compare the back
		// test below, where an unchanged Settings keeps the entry.
		settings.onBackPressed();
		assertTrue(settings.isFinishing());
		assertEquals(0, Main.historyStore.size());
	}

	@Test
	public void internetTogglesShowTheAlwaysRowAndAreSavedOnBack() {
		startMain();
		Settings settings = openSettings();
		View row = settings.findViewById(R.id.always_internet_row);
		// The always-internet row shows only while internet is on; turning internet off hides it
		// and the clear-cache button.
		assertEquals(View.VISIBLE, row.getVisibility());
		settings.findViewById(R.id.always_internet_toggle).performClick();
		assertTrue(Settings.alwaysInternet);

		settings.findViewById(R.id.internet_toggle).performClick();
		assertFalse(Settings.internetEnabled);
		assertEquals(View.GONE, row.getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.download_button).getVisibility());

		settings.onBackPressed();
		SharedPreferences sp = settings.getSharedPreferences(Settings.PREFS_NAME, 0);
		// Flags are saved as ints: 0 for off, 1 for on.
		assertEquals(0, sp.getInt(Settings.INTERNET_KEY, -1));
		assertEquals(1, sp.getInt(Settings.ALWAYS_INTERNET_KEY, -1));
	}

	@Test
	public void clearCacheDeletesTheCacheFile() throws Exception {
		startMain();
		// The cache file exists before Settings opens, so the button starts enabled.
		File cache = write(".cache", "cat\tx\n");
		Settings settings = openSettings();
		View clear = settings.findViewById(R.id.download_button);
		assertTrue(clear.isEnabled());

		clear.performClick();
		assertFalse(cache.exists());
		// After deletion there is nothing left to clear, so the button disables itself.
		assertFalse(clear.isEnabled());
	}

	@Test
	public void backSavesFlagsAndShutdownMarkerAndKeepsHistoryWithoutChange() {
		startMain();
		Settings settings = openSettings();
		SharedPreferences sp = settings.getSharedPreferences(Settings.PREFS_NAME, 0);
		// SHUTDOWN_KEY reads 1 while Settings is open and is reset to 0 by back.
		assertEquals(1, sp.getInt(Settings.SHUTDOWN_KEY, 0));
		Main.historyStore.putEntry("big", "x", 9);

		settings.onBackPressed();
		assertEquals(0, sp.getInt(Settings.SHUTDOWN_KEY, -1));
		assertEquals(1, Main.historyStore.size());
		assertTrue(settings.isFinishing());
	}

	/** Starts Main with a voice file of the wrong size, so it offers a reload; OK opens the list. */
	ListItemTV openVoiceList() throws Exception {
		// A 3-byte db_01.amr has the wrong size, so Main offers to reload the sounds at start.
		Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "db_01.amr").toPath(), new byte[3]);
		startMain();
		AlertDialog outdated = null;
		// Picks the dialog by its title; if several match, the last one wins.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && main.getString(R.string.SndFilesAreOutdated).equals(shadowOf((AlertDialog) d).getTitle()))
				outdated = (AlertDialog) d;
		// OK followed by an idle opens the TrueVoice list as the latest dialog.
		outdated.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.TrueVoice), shadowOf(list).getTitle());
		ListView lv = list.getListView();
		assertEquals(1, lv.getAdapter().getCount());
		// Uses the laid-out child if the list has one, else builds the row through the adapter.
		ListItemTV row = (ListItemTV) (lv.getChildCount() > 0 ? lv.getChildAt(0) : lv.getAdapter().getView(0, null, lv));
		assertEquals(main.getString(R.string.LANG_ARABIC), row.item.label);
		return row;
	}

	@Test
	public void voiceListDownloadsToTheChosenPlaceThenDeletes() throws Exception {
		server = StubHttpServer.start(tmp.getRoot());
		new File(tmp.getRoot(), "downloads").mkdirs();
		int size = VoiceConfig.load(RuntimeEnvironment.getApplication().getAssets()).getLanguage(1).totalSize;
		// The served file has exactly language 1's totalSize, the size the app treats as complete.
		Files.write(new File(tmp.getRoot(), "downloads/db_01.amr").toPath(), new byte[size]);
		// Mounted external storage makes the app ask where to download; the tests that set it
		// removed go straight to internal memory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ListItemTV row = openVoiceList();
		File internal = RuntimeEnvironment.getApplication().getFilesDir();
		// Free blocks on internal memory, registered before the click so the space check passes;
		// the no-space test leaves them unregistered.
		ShadowStatFs.registerStats(internal, 100, 100, 100);
		assertEquals(IconRes.download, row.item.state);

		row.findViewById(R.id.icon).performClick();
		AlertDialog where = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.DownloadTarget), shadowOf(where).getTitle());
		shadowOf(where).clickOnItem(1); // internal memory
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		// Polls for up to 500 × 20 ms = 10 s while the download runs.
		for (int i = 0; i < 500 && row.item.state != IconRes.installed; i++) {
			Thread.sleep(20);
			idle();
		}
		assertEquals(IconRes.installed, row.item.state);
		assertFalse(progress.isShowing());
		assertEquals(size, new File(internal, "db_01.amr").length());

		// Clicking an installed row asks to confirm deletion; OK removes the file and sets the row
		// back to download.
		row.findViewById(R.id.icon).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(new File(internal, "db_01.amr").exists());
		assertEquals(IconRes.download, row.item.state);
	}

	@Test
	public void voiceDownloadWithoutContentLengthKeepsTheFile() throws Exception {
		int size = VoiceConfig.load(RuntimeEnvironment.getApplication().getAssets()).getLanguage(1).totalSize;
		// A chunked reply with no Content-Length: one chunk whose length is size in hex, then the
		// terminating zero chunk. With a size of 255, for example, the header line is "ff".
		ServerSocket chunked = rawServer("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n" + Integer.toHexString(size) + "\r\n"
				+ "a".repeat(size) + "\r\n0\r\n\r\n");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		ListItemTV row = openVoiceList();
		File internal = RuntimeEnvironment.getApplication().getFilesDir();
		ShadowStatFs.registerStats(internal, 100, 100, 100);
		row.findViewById(R.id.icon).performClick(); // no card: straight to internal memory
		Dialog progress = ShadowDialog.getLatestDialog();
		// The progress dialog closes when the download ends, so this waits for that instead of for
		// the state.
		for (int i = 0; i < 500 && progress.isShowing(); i++) {
			Thread.sleep(20);
			idle();
		}
		chunked.close();
		// The whole body is kept even though its length was never announced.
		assertEquals(size, new File(internal, "db_01.amr").length());
		assertEquals(IconRes.installed, row.item.state);
	}

	@Test
	public void voiceDownloadNeedsConnectionAndSpace() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		ListItemTV row = openVoiceList();
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		// The current network is kept so it can be restored for the second click.
		shadowOf(cm).setActiveNetworkInfo(null);
		row.findViewById(R.id.icon).performClick();
		assertEquals(main.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());

		shadowOf(cm).setActiveNetworkInfo(network); // no card: internal memory, and no room there
		row.findViewById(R.id.icon).performClick();
		AlertDialog noSpace = (AlertDialog) ShadowDialog.getLatestDialog();
		// With no space the app shows a dialog under the download title and the row stays in the
		// download state.
		assertEquals(main.getString(R.string.StrBtnDownload), shadowOf(noSpace).getTitle());
		assertEquals(IconRes.download, row.item.state);
	}

	@Test
	public void rowsShownAtSdk35() throws Exception {
		startMain();
		Settings settings = openSettings();
		// None of these rows shows in the default state.
		for (int id : new int[] { R.id.back_button, R.id.translate_button, R.id.file_button, R.id.source_row, R.id.target_row,
				R.id.send_button, R.id.upload_button, R.id.cancel_button })
			assertEquals(View.GONE, settings.findViewById(id).getVisibility());
		assertFalse(settings.findViewById(R.id.download_button).isEnabled()); // no cache yet

		// editable, user lines and need.send, but no network: the send row stays hidden
		write("9_1_0.trans", "big\tA\tgrand\t@\n");
		write("need.send", "");
		ConnectivityManager cm = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without a network, the send and upload rows stay hidden even once editing is on.
		shadowOf(cm).setActiveNetworkInfo(null);
		settings.findViewById(R.id.editable_toggle).performClick();
		assertEquals(View.GONE, settings.findViewById(R.id.send_button).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.upload_button).getVisibility());
	}

	@Test
	public void languageRowsBuildWithALayoutThatHasNoIcon() {
		startMain();
		Settings settings = openSettings();
		Spinner spinner = new Spinner(settings);
		// simple_list_item_1 has no icon view, and both the spinner view and the drop-down view
		// must still build.
		LangAdapter adapter = new LangAdapter(settings, settings, android.R.layout.simple_list_item_1, Settings.languages, spinner);
		assertTrue(adapter.getView(0, null, spinner) != null && adapter.getDropDownView(0, null, spinner) != null);
	}

	@Test
	public void exportSendsOnlyUnsentLinesAndAFailedPostCountsAsNotSent() throws Exception {
		// Editing is on before Main starts, so Settings opens with the send row available.
		prefs(Settings.EDITABLE_KEY, 1);
		startMain();
		// Sent already holds the first line, so only the second line is unsent.
		write("9_1_0.trans", "big\tA\tgrand\t@\nbig\tA\tlarge\t@\n");
		new File(dir(), "Sent").mkdir();
		write("Sent/9_1_0.trans", "big\tA\tgrand\t@\n");
		File needSend = write("need.send", "");
		Settings settings = openSettings();
		View send = settings.findViewById(R.id.send_button);
		assertTrue(send.getVisibility() == View.VISIBLE && send.isEnabled());

		// A 503 makes the post fail.
		ServerSocket failing = rawServer("HTTP/1.1 503 Busy\r\nContent-Length: 0\r\n\r\n");
		send.performClick();
		failing.close();
		// After the failure need.send stays, and Sent keeps its old content.
		assertTrue(needSend.exists());
		assertEquals("big\tA\tgrand\t@\n", read(new File(dir(), "Sent/9_1_0.trans")));
		String exp = read(new File(dir(), "Exp/9_1_0.trans"));
		// Exp/9_1_0.trans is written even when the post fails: first the entry for the first
		// NotEmptyTrans index, then only the unsent line.
		String word = Dictionary.get().getEntry(Dictionary.get().NotEmptyTrans.get(0), false); // row 0 of the list
		assertEquals(word + "\nbig\tA\tlarge\t@\n", exp);

		// With StubHttpServer answering, the same click succeeds.
		server = StubHttpServer.start(tmp.getRoot());
		send.performClick();
		assertFalse(needSend.exists());
		// need.send is gone and the button is disabled, since nothing is left to send.
		assertFalse(send.isEnabled());
		File stored = null;
		// The received archive is the file in uploads/upload whose name has no dot, which sets it
		// apart from parts.tsv.
		for (File f : new File(tmp.getRoot(), "uploads/upload").listFiles())
			if (!f.getName().contains("."))
				stored = f;
		ZipInputStream zip = new ZipInputStream(Files.newInputStream(stored.toPath()));
		// The archive's first entry is 9_1_0.trans, holding exactly the Exp content.
		assertEquals("9_1_0.trans", zip.getNextEntry().getName());
		assertEquals(exp, new String(zip.readAllBytes(), StandardCharsets.UTF_8));
		// After a successful post, Sent holds both lines.
		assertEquals("big\tA\tgrand\t@\nbig\tA\tlarge\t@\n", read(new File(dir(), "Sent/9_1_0.trans")));
	}

	@Test
	public void uploadGoesInPartsOf100KiBAndFailsWithoutAFile() throws Exception {
		server = StubHttpServer.start(tmp.getRoot());
		File big = tmp.newFile("big.bin");
		// 250 KiB of bytes counting 0 to 255 over and over, so any reordered part would show in
		// the comparison.
		byte[] bytes = new byte[250 * 1024];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) i;
		Files.write(big.toPath(), bytes);

		assertTrue(Settings.uploadFile("http://upload.example/script/upload.php", big.getPath()));
		List<String> parts = Files.readAllLines(new File(tmp.getRoot(), "uploads/upload/parts.tsv").toPath());
		// 250 KiB is split into 100 KiB parts: 102400, 102400 and 51200 bytes. Each row has the
		// part index in column 0, the last-part flag in column 3 and the size in column 4.
		assertEquals(3, parts.size());
		String[] sizes = { "102400", "102400", "51200" }, last = { "0", "0", "1" };
		for (int i = 0; i < 3; i++) {
			String[] cells = parts.get(i).split("\t");
			assertEquals(String.valueOf(i), cells[0]);
			assertEquals(last[i], cells[3]);
			assertEquals(sizes[i], cells[4]);
		}
		// Column 1 of the first row names the file the server assembled, which must match the
		// input byte for byte.
		String hash = parts.get(0).split("\t")[1];
		assertTrue(java.util.Arrays.equals(bytes, Files.readAllBytes(new File(tmp.getRoot(), "uploads/upload/" + hash).toPath())));

		// A path with no file behind it makes uploadFile return false.
		assertFalse(Settings.uploadFile("http://upload.example/script/upload.php", new File(tmp.getRoot(), "none.zip").getPath()));
	}
}
