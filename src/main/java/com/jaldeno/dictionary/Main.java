/*
 * Runs the dictionary's main screen: a search field over a word list backed by the Dictionary
 * singleton, with a navigation drawer, action buttons, ads, text-to-speech and license or key
 * checks. onCreate sets up the layout, drawer and media receiver, onStart loads the cache and
 * history stores, and onResume initializes the dictionary if it is not ready before wiring or
 * refreshing the list, search field, title and license check. Typed text goes through
 * onSearchTextChanged, which schedules or resets spell-check suggestions and then calls
 * updateResults to move the list to the nearest word. Language pair, flags and list positions are
 * kept in the "preferences" SharedPreferences file, written by savePreferences and read back by
 * initializeDictionary, initDictionaryViews, changePair and reverseDirection.
 */
package com.jaldeno.dictionary;

import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.apprater.prompt.AppRater;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdView;
import com.google.android.vending.licensing.LicenseChecker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 * Activity that is also the ad listener; loadAd registers it on the ad view, and only onReceiveAd
 * acts, by hiding the placeholder banner.
 */
public class Main extends Activity implements AdListener {
	/**
	 * Dictionary index of the word last selected in the list, set by initDictionaryViews and
	 * updateResults; it is public static, so other classes can read and change it.
	 */
	public static int selectedIndex = 0;
	/**
	 * Entries persisted under CACHE_EXT, loaded in onStart on the first run and saved in every
	 * onStop.
	 */
	public static HistoryStore cacheStore = new HistoryStore();
	/**
	 * Entries persisted under HISTORY_EXT, with the same load and save cycle as cacheStore.
	 */
	public static HistoryStore historyStore = new HistoryStore();
	/** true once the activity has been resumed again after its first resume */
	public static boolean resumedOnce = false;
	public static final String CACHE_EXT = ".cache";
	public static final String HISTORY_EXT = ".history";
	/**
	 * Intent extra that, when present and true, keeps onCreate from launching the UpdateApp
	 * activity.
	 */
	public static final String SKIP_POPUP_EXTRA = "isPopUpUpdateSkip";
	/**
	 * Key-entry dialog; once set, showKeyDialog does not build another.
	 */
	AlertDialog keyDialog;
	int visibleHeight;
	/**
	 * True until initDictionaryViews first attaches the adapters and listeners; later calls take
	 * its refresh branch instead, and onStart loads the stores only while it is true.
	 */
	private boolean firstRun = true;
	/**
	 * Receiver for storage media broadcasts; null when not registered, which lets
	 * unregisterMediaReceiver run safely more than once.
	 */
	private BroadcastReceiver mediaReceiver = null;
	/**
	 * Created lazily in onResume, before the dictionary views are wired, because
	 * onSearchTextChanged and resetSearchText call it.
	 */
	private SuggestionController suggestionController = null;
	/**
	 * Minimum search length before a word that is not in the dictionary triggers a spell check
	 * with the first argument true.
	 */
	private int minLength = 3;

	boolean ignoreNextEnter = false;
	/**
	 * Set in onCreate so that only the first onResume after creation shows the rating prompt.
	 */
	private boolean firstResume = false;
	/**
	 * Null below API 14, where no drawer toggle is created; every use checks for null.
	 */
	private ActionBarDrawerToggle drawerToggle = null;
	
	private static final String WEB_SETTINGS_NAME = "WebViewSettings";
	/**
	 * Counter key in the WebViewSettings preferences; onCreate sets it to 0 whenever it is missing
	 * or positive.
	 */
	private static final String DOUBLE_TAP_KEY = "double_tap_toast_count";
	
	/**
	 * Bound lazily in updateButtonVisibility so the click listener is attached only once.
	 */
	private ImageButton primaryButton = null;
	private ImageButton secondaryButton = null;
	
	// Counts the lines of the cached translation file of the record
	public int getCachedLineCount(WordRecord item)
	{
		Dictionary dict = Dictionary.get();
		int sourceLang = dict.getLanguageCode(false).value;
		int targetLang = dict.getLanguageCode(true).value;
		String cachePath = AppUtils.getSoundDirectory(this.getApplicationContext(), false) + "/";
		String cachePathFull = AppUtils.getInternalSoundDir(getAppContext()) + "/";
		File cacheFile = new File(cachePath + Integer.toString(sourceLang)+"_"+Integer.toString(targetLang)+"_"+Integer.toString(item.m_DictId)+".trans");
		File cacheFileFull = new File(cachePathFull + Integer.toString(sourceLang)+"_"+Integer.toString(targetLang)+"_"+Integer.toString(item.m_DictId)+".trans");
		boolean existsLite = cacheFile.exists();
		boolean existsFull = cacheFileFull.exists();
		File file2open = null;
		int result = 0;

		// Check files existence
		if (existsLite || existsFull){
			// prefer the file in the local cache path
			file2open = new File(cachePath, Integer.toString(sourceLang)+"_"+Integer.toString(targetLang)+"_"+Integer.toString(item.m_DictId)+".trans");
			// Falls back to the internal directory whenever the first file is absent, so the full
			// copy is read only when no local copy exists.
			if (!existsLite || !file2open.exists()) {
				file2open = new File(cachePathFull, Integer.toString(sourceLang)+"_"+Integer.toString(targetLang)+"_"+Integer.toString(item.m_DictId)+".trans");
			}
			try {
				FileReader cache =  new FileReader(file2open);
				if (cache!=null) {
					BufferedReader reader = new BufferedReader(cache);

					while (reader.readLine() != null)
					{
						result++;
					}

					reader.close();
					cache.close();
				}
			}
			catch(Throwable e) {
			}
		}

		return result;
	}

	/**
	 * Reads the "stack.trace" file from app-private storage into one string, deletes the file so
	 * the report is offered only once, and asks whether to send it through CrashReportListener.
	 */
	private void showCrashReport() {
		String result = "";		
		try {
			BufferedReader inputReader = new BufferedReader(new InputStreamReader(
					openFileInput("stack.trace")));
			String inputString;
			while ((inputString = inputReader.readLine()) != null) {
				result += inputString + "\n";
			}
			inputReader.close();
		} catch (FileNotFoundException e) {

			// No trace file means there is no crash to report, so there is nothing to delete and
			// no dialog.
			return;
		} catch (IOException ie) {
			// A trace that cannot be read is discarded without a dialog.
			deleteFile("stack.trace");
			return;
		}

		deleteFile("stack.trace");

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Crash");
		builder.setMessage("Send report?");
		builder.setPositiveButton(getString(android.R.string.yes),
				new CrashReportListener(Main.this, result));
		builder.setNegativeButton(getString(android.R.string.no), null);
		builder.show();
	}

	/**
	 * Hides both the ad view and its placeholder banner.
	 */
	final void hideAds() {
		hideAdView();
		hideBannerView();
	}

	private void hideAdView() {
		AdView currentView = (AdView) findViewById(R.id.adView);
		currentView.setEnabled(false);
		currentView.setVisibility(View.GONE);
	}

	/**
	 * Registers this activity for ad callbacks, then posts the load to the UI thread through
	 * AdLoadRunnable.
	 */
	private void loadAd() {
		AdView currentView = (AdView) findViewById(R.id.adView);
		currentView.setAdListener(this);
		runOnUiThread(new AdLoadRunnable(this,currentView ));
	}

	private void hideBannerView() {
		View layout = findViewById(R.id.adPlaceholder);
		layout.setEnabled(false);
		layout.setVisibility(View.GONE);
	}

	/**
	 * Application context saved in onCreate; it is null until the first instance of this activity
	 * has been created.
	 */
	static public Context getAppContext() {
		return appContext;
	}

	/**
	 * Closes the drawer first, then acts on the id of the tapped item rather than on its position.
	 */
	void handleDrawerItem(int position) {
		DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		ListView drawerList = (ListView) findViewById(R.id.left_drawer);

		drawerLayout.closeDrawer(drawerList);

		long drawerItemId = drawerList.getItemIdAtPosition(position);

		// Item ids 0 to 5 map to the drawer entries built by MenuAdapter, and any other id does
		// nothing.
		if (drawerItemId == 0) {
			showSourceLangDialog();
		} else if (drawerItemId == 1) {
			showTargetLangDialog();
		} else if (drawerItemId == 2) {
			AppUtils.showTrueVoiceDialog(this);
		} else if (drawerItemId == 3) {
			AppUtils.openPurchase(this);
			// After a purchase attempt, the drawer is rebuilt only while the app still reports the
			// lite version.
			if (!AppInfo.isFullVersion) {
				setupDrawerMenu(); // refresh
			}
		} else if (drawerItemId == 4) {

			startActivity(new Intent(getApplicationContext(), Settings.class));
		} else if (drawerItemId == 5) {
			startActivity(new Intent(getApplicationContext(), About.class));
		}
	}

	/**
	 * Clearing the field and appending the same string back fires text-change events for any
	 * registered watcher, so the results are recomputed for unchanged text; the cursor is then put
	 * back at the end. The action buttons are refreshed even when the field is empty.
	 */
	private void resetSearchText(EditText edit) {
		String searchString = edit.getText().toString();
		if (searchString.length() > 0) {
			suggestionController.reset();
			edit.setText(""); // invalidate suggestions
			edit.getText().append(searchString);
			edit.setSelection(searchString.length());
		}
		updateButtonVisibility();
	}

	/**
	 * Picks one of four suggestion outcomes and then scrolls the list to the typed text. With
	 * minLength 3, "cat" not found gives a spell check with true; "ca" not found, with internet
	 * enabled and always on, gives a spell check with false; a found word with zero translations
	 * in editable mode also gives false; otherwise suggestions are reset.
	 */
	void onSearchTextChanged(EditText edit, Locale locale) {
		String searchString = edit.getText().toString();

		Dictionary dict = Dictionary.get();
		int currentWord = dict.find(searchString, false, false);
		// The nearest dictionary entry counts as a match only if it equals the typed text ignoring
		// case under the source-language locale.
		boolean wordFound = (dict.getEntry(currentWord, false).toLowerCase(locale)).equals(searchString.toLowerCase(locale));
		boolean hasNoTranslations = false;
		if (wordFound && Settings.editable) {
			if (dict.translate(currentWord).getTransCount() == 0)
				hasNoTranslations = true;
		}
		if ((minLength  <= searchString.length()) && !wordFound) {
			suggestionController.scheduleSpellCheck(searchString, true);
		} else if (Settings.internetEnabled && Settings.alwaysInternet && searchString.length() > 0){
			suggestionController.scheduleSpellCheck(searchString, false);
		} else if (true == hasNoTranslations) {
			suggestionController.scheduleSpellCheck(searchString, false);
		}else {
			suggestionController.reset();
		}
		updateResults(edit, true);
	}

	/**
	 * Uses the selected row, or the first visible row when nothing is selected, maps it through
	 * NotEmptyTrans to a dictionary index, and speaks that word if a recording exists, otherwise
	 * opens its card.
	 */
	void speakOrOpenCard(ListView listView) {
		int pos = listView.getSelectedItemPosition();
		if (pos == ListView.INVALID_POSITION) {
			pos = listView.getFirstVisiblePosition();
		}
		// List rows index NotEmptyTrans, which holds the dictionary positions of the entries
		// shown.
		int dictPos = Dictionary.get().NotEmptyTrans.get(pos);
		if (TtsPlayer.hasEntry(dictPos, false, 0)) {
			TtsPlayer.speakAt(dictPos, false, 0);
		} else {
			AppUtils.openCard(this, dictPos, Dictionary.get().getLanguageCode(false).value);
		}
	}

	/**
	 * Writes the language pair, the three setting flags and the dictionary index of the first
	 * visible row. The index is stored under "position_b" when restoreWordPosition is true, as
	 * before a direction or pair change, and under "position_a" otherwise, as on pause and stop.
	 * Nothing is written until the dictionary is initialized.
	 */
	void savePreferences(boolean restoreWordPosition) {
		if (Dictionary.get() == null) {
			return;
		}
		if (true == Dictionary.get().isInited()) {
			SharedPreferences settings = getSharedPreferences("preferences", MODE_PRIVATE);
			SharedPreferences.Editor ed;
			ed = settings.edit();
			ed.putInt("source", Dictionary.get().getLang(false).language.value);
			ed.putInt("target", Dictionary.get().getLang(true).language.value);
			ed.putInt("editable", Settings.editable ? 1 : 0);
			// The key strings "intenet" and "always_intenet" must match those read in
			// initializeDictionary.
			ed.putInt("intenet", Settings.internetEnabled ? 1 : 0);
			ed.putInt("always_intenet", Settings.alwaysInternet ? 1 : 0);
            final ListView lv = (ListView) findViewById(R.id.wordList);
            // An empty NotEmptyTrans has no row to look up, so no position is saved.
            if (lv != null && !Dictionary.get().NotEmptyTrans.isEmpty()) {
                ed.putInt(restoreWordPosition ? "position_b" : "position_a", Dictionary.get().NotEmptyTrans.get(lv.getFirstVisiblePosition()));
            }
			ed.commit();
		}
	}

	/**
	 * Does nothing once the activity is finishing. Any reason code other than 256 is shown as a
	 * toast and logged; then an allowed result records the key as accepted and a denied one posts
	 * LicenseDeniedRunnable.
	 */
	void handleLicenseResult(boolean allow, int reason) {
		 if (!isFinishing()) {
             if (reason != 256) {
                 String failureMessage = String.format(
                         getString(R.string.license_error), reason);
                 Toast.makeText(getApplicationContext(), failureMessage,
                         Toast.LENGTH_SHORT).show();
                 Log.e(TAG, failureMessage);
             } 
             if (allow) {
            	 markKeyAccepted();
             } else {
            	new Handler().post(new LicenseDeniedRunnable(Main.this));
             }
         }
	}

	/**
	 * Registers MainReceiver for mount, removal, eject, sharing and related storage broadcasts.
	 */
	private void registerMediaReceiver() {
		mediaReceiver = new MainReceiver(this);

		// register receiver that handles media state changes
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);
		filter.addAction(Intent.ACTION_MEDIA_EJECT);
		filter.addAction(Intent.ACTION_MEDIA_SHARED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		filter.addAction(Intent.ACTION_MEDIA_CHECKING);
		filter.addAction(Intent.ACTION_MEDIA_NOFS);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTABLE);
		// Media broadcasts carry a file: data URI, and a filter without this scheme would not
		// match them.
		filter.addDataScheme("file");
		registerReceiver(mediaReceiver, filter);
	}

	private void unregisterMediaReceiver() {
		if (mediaReceiver != null) {
			// Clearing the field lets onCreate register again and keeps onDestroy from
			// unregistering twice, which Android rejects with an exception.
			unregisterReceiver(mediaReceiver);
			mediaReceiver = null;
		}
	}

	@SuppressLint("NewApi")
	private void setupActionBar() {
		// These ActionBar calls are made only on API 14 and above, matching the drawer setup in
		// onCreate.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setHomeButtonEnabled(true);
		}
	}

	/**
	 * Replaces the drawer adapter on each call, so the menu is rebuilt from the current state;
	 * updateTitle and handleDrawerItem call it to refresh it.
	 */
	final void setupDrawerMenu() {
		ListView drawerList = (ListView) findViewById(R.id.left_drawer);

		if (drawerList != null) {
			drawerList.setAdapter(new MenuAdapter(this));
			drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
		}
	}

	/**
	 * Shows a single-choice list with the current source language checked; SourceLangClickListener
	 * handles the choice.
	 */
	private void showSourceLangDialog() {
		Dictionary dict = Dictionary.get();
		LanguageAdapter adapter = new LanguageAdapter(this, dict.getLang(false).language.value);
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getResources().getString(R.string.srcLangCaption));
		alert.setSingleChoiceItems(adapter, adapter.getSelectedPosition(),
				new SourceLangClickListener(this, adapter, dict));
		alert.create().show();
	}

	/**
	 * Same as the source dialog, but for the target language, and handled by
	 * TargetLangClickListener.
	 */
	private void showTargetLangDialog() {
		Dictionary dict = Dictionary.get();
		LanguageAdapter adapter = new LanguageAdapter(this, dict.getLang(true).language.value);
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getResources().getString(R.string.trgLangCaption));
		alert.setSingleChoiceItems(adapter, adapter.getSelectedPosition(),
				new TargetLangClickListener(this, adapter, dict));
		alert.create().show();
	}

	/**
	 * With key licensing, the stored key flag is checked unless this is a special edition; for
	 * market builds, package names ending in ".lite" skip the Google account and license check.
	 */
	private void checkLicense() {
        if (AppInfo.store == StoreType.KEY) {
        	if (!AppUtils.isSpecialEdition())
        		checkKeyStatus();
        } else if (AppInfo.store == StoreType.MARKET) {			
			if (!getApplicationContext().getPackageName().endsWith(".lite")) {
				checkGoogleAccounts();
			}
		}
	}

	private boolean isDictionaryNotReady() {
		return Dictionary.get() == null || Dictionary.get().isInited() == false;
	}

	/**
	 * Each action button is shown only if some installed app can handle the matching exchange
	 * action: the primary button for translate and the secondary button for explain.
	 */
	private void updateButtonVisibility() {
		boolean canTranslate = AppUtils.canResolveAction(getApplicationContext(), AppUtils.getExchangeAction(false));
		boolean canExplain = AppUtils.canResolveAction(getApplicationContext(), AppUtils.getExchangeAction(true));
		if (primaryButton == null) {
			primaryButton = (ImageButton)findViewById(R.id.primaryButton);
			primaryButton.setOnClickListener(new TranslateArticleClickListener(this));
		}
		primaryButton.setVisibility(canTranslate ? View.VISIBLE : View.GONE);
		if (secondaryButton == null) {
			secondaryButton = (ImageButton)findViewById(R.id.secondaryButton);
			secondaryButton.setOnClickListener(new ExplainArticleClickListener(this));
		}
		secondaryButton.setVisibility(canExplain ? View.VISIBLE : View.GONE);
	}

	/**
	 * Returns the search field text when that view exists, otherwise the word of the selected list
	 * row, and "" when neither applies.
	 */
	final String getCurrentText() {
		final Dictionary dict = Dictionary.get();
		final EditText sourceEdit = (EditText)findViewById(R.id.searchEdit);
		String text = "";
		if (sourceEdit != null) {
			text = sourceEdit.getText().toString();
		} else {
			final ListView resultListView = (ListView)findViewById(R.id.wordList);
			if (resultListView != null) {
				int pos = resultListView.getSelectedItemPosition();
				if (pos != ListView.INVALID_POSITION) {
					int translationIdx = dict.NotEmptyTrans.get(pos);
					final String selectedWord = dict.getEntry(translationIdx, false);
					if (selectedWord != null ) {
						text = selectedWord;
					}
				}
			}
		}
		return text;
	}

	/**
	 * Passes the current search text to SearchView under the extra "search".
	 */
	final void startSearch() {
		Intent intent = new Intent(getApplicationContext(), SearchView.class);
		EditText edit = (EditText) findViewById(R.id.searchEdit);
		intent.putExtra("search", edit.getText().toString());
		startActivity(intent);
	}

	@SuppressLint("WorldReadableFiles")
	private void copyFonts() {
		AssetManager assets = getAssets();
		try {
			String[] list = assets.list("fonts");
			for (String fileName: list) {
				boolean exists = false;
				for (String existingFileName: fileList()) {
					if (fileName.equals(existingFileName)) {
						exists = true;
						break;
					}
				}
				if (!exists) {
					final InputStream fStream = assets.open("fonts/" + fileName);
					final OutputStream oStream = openFileOutput(fileName, MODE_WORLD_READABLE);
					final byte[] buffer = new byte[1024];
					int count = 0;
					while ((count = fStream.read(buffer)) > 0) {
						oStream.write(buffer, 0, count);
					}
					oStream.close();
					fStream.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	private void initDictionaryViews() {
		Dictionary dict = Dictionary.get();
		if (dict.isInited()) {
			// The banner is shown when AppInfo.isFullVersion is true and hidden otherwise.
			if (AppInfo.isFullVersion) { 
				showAdBanner(); 
			} else { 
				hideAds(); 
			}

			String sourceLngAbbr = dict.GetShortLngName(dict.NgetLanguageCode(false));
			final Locale locale = new Locale(sourceLngAbbr);
			final Typeface typeface = AppUtils.loadFont(getAssets(), dict, false);
			SharedPreferences settings = getSharedPreferences("preferences", MODE_PRIVATE);
			ListView listView = (ListView) findViewById(R.id.wordList);
			EditText edit = (EditText) findViewById(R.id.searchEdit);
			if (!firstRun) {
				// True when the saved source or target differs from the current pair; the default
				// for the saved target is the current source value.
				boolean langChanged = 
						settings.getInt("source",
								dict.getLang(false).language.value) != dict
								.getLang(false).language.value
								|| settings.getInt("target",
										dict.getLang(false).language.value) != dict
										.getLang(true).language.value ? true : false;
				// True when the flags differ: with Settings.editable true and a saved 0, (0 == 0)
				// is true, and true == true gives true.
				boolean editableChanged = ((Settings.editable) == ((settings
						.getInt("editable", 0) == 0) ? true : false)) ? true
								: false;
						if (listView != null
								&& (langChanged || editableChanged == true)) {
							try {
								int savedSource = settings.getInt("source",
										dict.getLang(false).language.value);
								// A new source language makes the old word position meaningless,
								// so "position_a" goes back to 0.
								if (savedSource != dict.getLang(false).language.value) {
									SharedPreferences shared = getSharedPreferences("preferences",MODE_PRIVATE);
									SharedPreferences.Editor editor;
									editor = shared.edit();
									editor.putInt("position_a", 0);
									editor.commit();
									getSharedPreferences("preferences",
											MODE_PRIVATE);
								}

								// Resetting this counter before the adapter is notified on the UI
								// thread makes the list of entries with translations be rebuilt.
								dict.NotEmptyTransPrepared = 0;
								BaseAdapter adapter = (BaseAdapter) listView
										.getAdapter();
								runOnUiThread(new NotifyAdapterRunnable(Main.this,adapter));
							} catch (ClassCastException e) {
							}
							resetSearchText(edit);
						}
						onSearchTextChanged(edit, locale);
			} else {
				if (listView != null) {
					listView.setAdapter(new MainWordListAdapter(this, listView, dict, typeface));
					listView.setOnItemClickListener(new MainWordItemClickListener(Main.this,dict));
					listView.setOnKeyListener(new MainKeyListener(Main.this,listView));
					// "position_a" holds a dictionary index. If that index is not in
					// NotEmptyTrans, the loop steps forward to the next one that is, stopping at
					// getLastNotEmptyTrans(); for example, saved 120 with 121 missing and 122
					// present selects the row of 122.
					int pos = settings.getInt("position_a", 0);
					int listPos = dict.NotEmptyTrans.indexOf(pos);
					int last = dict.getLastNotEmptyTrans();
					while (listPos < 0 && pos < last) {
						pos++;
						listPos = dict.NotEmptyTrans.indexOf(pos);
					}

					selectedIndex = dict.NotEmptyTrans.indexOf(pos);

					listView.setSelection(selectedIndex);
					if (edit != null) {
						edit.setTypeface(typeface);
						edit.addTextChangedListener(new SearchTextWatcher(Main.this,edit,locale));
						edit.setOnEditorActionListener(new MainEditorActionListener(Main.this,dict,edit,
								listView));
						edit.setImeOptions(EditorInfo.IME_ACTION_GO);

						// The focus listener is attached only on system-language builds.
						if (AppUtils.hasSystemLanguage()) {
							edit.setOnFocusChangeListener(new MainFocusChangeListener(Main.this,
									dict, edit));
						}

						edit.setOnKeyListener(new SearchKeyListener(Main.this,listView, dict,
								edit));
					}

					listView.setOnScrollListener(new ResultScrollListener(Main.this,
							edit, listView, dict));

					AppUtils.setButtonClick(this, R.id.firstActionButton, new ReverseClickListener(Main.this));
					AppUtils.setButtonClick(this, R.id.secondActionButton, new SearchClickListener(Main.this));
					AppUtils.setButtonClick(this, R.id.thirdActionButton, new HistoryClickListener(Main.this));
					AppUtils.setButtonClick(this, R.id.fourthActionButton, new SettingsClickListener(Main.this));
				}

				final View rootView = findViewById(android.R.id.content);
				// Watches layout changes of the content root, where the on-screen keyboard changes
				// the visible height.
				final OnGlobalLayoutListener listener = new KeyboardLayoutListener(Main.this,rootView);
				rootView.getViewTreeObserver()
				.addOnGlobalLayoutListener(listener);
				// Cleared only here, so if the dictionary is not initialized, the next call runs
				// the first-run setup again.
				firstRun = false;
			}
		}
	}

	/**
	 * Creates both sound cache directories; mkdirs does nothing for a directory that already
	 * exists.
	 */
	private void createCacheDirs() {
		new File(AppUtils.getSoundDirectory(this.getApplicationContext(), true)).mkdirs();
		new File(AppUtils.getSoundDirectory(this.getApplicationContext(), false)).mkdirs();
	}

	/**
	 * The boolean "val" in preferences records an accepted key; until it is true the key dialog is
	 * shown on every resume.
	 */
	private void checkKeyStatus() {
		SharedPreferences settings = getSharedPreferences("preferences", 0);
		boolean value = settings.getBoolean("val", false);
		if (value == false) {
			showKeyDialog();
		}
	}

	@SuppressLint("InlinedApi")
	final void showKeyDialog() {
		if (keyDialog == null) {
			 
			final Dictionary dict = Dictionary.get();
			AlertDialog.Builder alert = new AlertDialog.Builder(Main.this);
			EditText edit = new EditText(Main.this);
			
			edit.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			alert.setView(edit);
			alert.setTitle(R.string.keyDlgTitle);

			alert.setPositiveButton(getString(android.R.string.ok),
					new DialogClickListener(Main.this, dict, edit));

			alert.setNegativeButton(getString(R.string.exit),
					new ExitClickListener(Main.this));
			alert.setCancelable(false);
			
			keyDialog = alert.show();
		}
	}

	/**
	 * Sets the "val" flag that checkKeyStatus and onSearchRequested read.
	 */
	final void markKeyAccepted() {
		SharedPreferences settings = getSharedPreferences("preferences", 0);
		SharedPreferences.Editor editor;
		editor = settings.edit();
		editor.putBoolean("val", true);
		editor.commit();
	}

	/**
	 * Offers exit or retry after a rejected key; WrongKeyKeyListener handles hardware keys while
	 * it is open.
	 */
	final void showWrongKeyDialog() {		
		AlertDialog.Builder wrongKeyAlert = new AlertDialog.Builder(Main.this);
		wrongKeyAlert.setTitle(R.string.keyWrongDlgTitle);
		wrongKeyAlert.setPositiveButton(getString(R.string.exit),
				new ExitClickListener(Main.this));

		wrongKeyAlert.setNegativeButton(getString(R.string.retry),
				new WrongKeyRetryClickListener(Main.this));
		wrongKeyAlert.setOnKeyListener(new WrongKeyKeyListener(Main.this));

		wrongKeyAlert.show();
	} 

	/**
	 * With no Google account on the device, the only choice is to exit; otherwise the license
	 * check runs on a new background thread so the UI thread does not wait.
	 */
	private void checkGoogleAccounts() {
		if (AccountManager.get(appContext).getAccountsByType("com.google").length == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
			builder.setTitle(getString(R.string.app_name_ut));
			builder.setMessage(getString(R.string.no_google_accouns));
			builder.setPositiveButton(getString(android.R.string.ok),
					new ExitClickListener(Main.this));
			builder.show();
		} else {
			new Thread(new LicenseCheckRunnable(Main.this)).start();
		}
	}


	private static Context appContext;

	/**
	 * "NEXT_SHOW_DATE" works in three states: missing (-1) stores a first date from
	 * Popup.getNextShowDate(), 0 disables the popup, and any other value opens Popup once that
	 * time has passed. System-language builds skip it.
	 */
	private void showPopupIfDue() {

		if (!AppUtils.hasSystemLanguage()) {
			SharedPreferences settings = getSharedPreferences("preferences", MODE_PRIVATE);
			long nextshowdate = settings.getLong("NEXT_SHOW_DATE", -1L);
			if (0L != nextshowdate){
				if (-1L == nextshowdate) {
					// initial settings of NextShowDate
					settings.edit().putLong("NEXT_SHOW_DATE", Popup.getNextShowDate()).commit();
				}
				else {
					final Date nextdate = new Date(nextshowdate);
					if (nextdate.before(new Date())) {
						startActivity(new Intent(this, Popup.class));
					}	
				}
			}
		}

	}


	// if this app is full version then launch update_app activity
	private void launchUpdateAppIfFull() {
		if (AppInfo.isFullVersion) {
			startActivity(new Intent(this, UpdateApp.class));
		}
	}
	
	/**
	 * Reads "position_b" before savePreferences(true) overwrites it, so the positions are swapped.
	 * For example, viewing index 500 with 40 stored, the new pair opens at 40 and 500 is stored
	 * for the next switch. The editable flag comes from saved preferences, not from
	 * Settings.editable.
	 */
	protected void changePair(int sourceLang, int targetLang) {
		SharedPreferences settings = getSharedPreferences("preferences", MODE_PRIVATE);
		boolean editable = settings.getInt("editable", 0) != 0 ? true : false;
		int posB = settings.getInt("position_b", 0);

		savePreferences(true);

		Dictionary dict = Dictionary.get();
		dict.ChangePair(sourceLang, targetLang, editable);

		updateTitle(dict);
		Typeface typeface = AppUtils.loadFont(getAssets(), dict, false);
		EditText edit = (EditText) findViewById(R.id.searchEdit);
		resetSearchText(edit);
		edit.setTypeface(typeface);
		ListView listView = (ListView) findViewById(R.id.wordList);
		BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
		adapter.notifyDataSetChanged();
		listView.setSelection(dict.NotEmptyTrans.indexOf(posB));
		if (!AppUtils.isLuxEdition()) {
			// Focus goes to the list and then to the search field, ending on the field; lux
			// editions leave focus unchanged.
			listView.requestFocus();
			edit.requestFocus();
		}

	}

	private final String TAG = Main.class.getSimpleName();

	/**
	 * Finds the nearest entry with translations to the typed text, using the number of visible
	 * rows as a window, and redraws the list. It moves the selection when scrollToTop is set or
	 * the text is not empty, and only if a match was found (not -1). Synchronized so that
	 * concurrent calls update selectedIndex one at a time.
	 */
	synchronized void updateResults(EditText edit, boolean scrollToTop) {
		Dictionary dict = Dictionary.get();
		String userText = edit.getText().toString();

		ListView listView = (ListView) findViewById(R.id.wordList);
		int wrdPos = dict
				.findNotEmptyTrans(userText, false, 
						listView.getLastVisiblePosition() - listView.getFirstVisiblePosition(), false);

		BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
		adapter.notifyDataSetChanged();

		if ((scrollToTop || userText.length() > 0)
				&& (-1  != wrdPos)) {
			selectedIndex = wrdPos;
			listView.setSelection(dict.NotEmptyTrans
					.indexOf(selectedIndex));
		}
	}


	void updateTitle(Dictionary dict) {
		if (dict != null) {
			// before API 14 the title is prefixed with the app name
			String caption = Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH ? (getString(R.string.app_name_ut) + ": ") : "";
			String sourceAbbr = dict.getLang(false).language.abbr3;
			String targetAbbr = dict.getLang(true).language.abbr3;
			setTitle(caption + sourceAbbr.substring(0, 1) + sourceAbbr.substring(1).toLowerCase(Locale.US) + getString(R.string.arrow)
					+ targetAbbr.substring(0, 1) + targetAbbr.substring(1).toLowerCase(Locale.US));
			// Rebuilds the drawer so its entries follow the new pair.
			setupDrawerMenu(); // refresh
		}
	}

	/**
	 * Always releases the current player, but reloads it only while external storage is mounted,
	 * so sounds are not loaded from missing media.
	 */
	void initTts() {
		TtsPlayer.release();

		String state = Environment.getExternalStorageState();
		Log.i("StorageState", state);
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			TtsPlayer.reload();
		}
	}

	/**
	 * Chooses a language pair, initializes the dictionary from the APK path, and checks the sound
	 * files and voice config. It returns false after showing an exit dialog when the engine or
	 * config cannot be loaded. The order of sources is: fallback pair 9 and 1, then the system or
	 * device language, then saved preferences, and back to the fallback if source equals target.
	 */
	protected boolean initializeDictionary() {
		PackageInfo packageInfo;
		try {
			packageInfo = getPackageManager().getPackageInfo(
					(getApplicationContext()).getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}

		SharedPreferences settings = getSharedPreferences("preferences", MODE_PRIVATE);
		Dictionary dict = Dictionary.get();

		int ordinalFrom = 9;
		int ordinalTo = 1;
		// System-language builds read system properties through reflection. Any reflection failure
		// is printed and leaves the fallback pair in place.
		if (AppUtils.hasSystemLanguage()) {
			try {
				Class<?> c = Class.forName("android.os.SystemProperties");
				Method get = c.getMethod("get", new Class[] { String.class, String.class });

				String moduleProps = (String) get.invoke(c,
						new Object[] { "ro.product.pairs.ml", "unknown" });
				String[] pairs = moduleProps.split(",");
				String pair = null;
				int sourceLang = 9;
				int targetLang = 1;
				// With several pairs listed in "ro.product.pairs.ml", the "edc_language_pair"
				// system setting is used unless it is null or shorter than 4 characters, in which
				// case the first listed pair is used. A 4-character pair "xxyy" gives source "xx"
				// and target "yy".
				if (pairs.length > 1) {
					pair = android.provider.Settings.System.getString(
							getContentResolver(), "edc_language_pair");
					if (pair == null || pair.length() < 4) {
						pair = pairs[0];
					}
					
					int length = pair.length();
					sourceLang =  dict.GetLngId(pair.substring(0, length - 2));
					targetLang =  dict.GetLngId(pair.substring(2, length));

				} else {
					String lang = (String) get.invoke(c,
							new Object[] { "ro.language", "unknown" });
					// "ro.language" of the form "a-b" maps to source b and target a; any other
					// form keeps the fallback.
					if (lang != null && !lang.equals("unknown")) {
						String systemLangs[] = null;
						systemLangs = lang.split("-");
						if (systemLangs.length == 2) {
							sourceLang = dict.GetLngId(systemLangs[1]);
							targetLang = dict.GetLngId(systemLangs[0]);
						}
					}
				}

				ordinalFrom = sourceLang;
				ordinalTo = targetLang;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} else if (!AppInfo.isFullVersion) {
			final String deviceLanguage = getBaseContext().getResources().getConfiguration().locale.getISO3Language();
			final eLang lang = eLang.fromAbbr3(deviceLanguage);
			ordinalTo = settings.getInt("target", lang != null ? lang.value : 1); 
		}

		ordinalFrom = settings.getInt("source", ordinalFrom);
		ordinalTo = settings.getInt("target", ordinalTo);
		// A pair with the same language on both sides is replaced with the fallback pair.
		if (ordinalFrom == ordinalTo) {
			ordinalFrom = 9;
			ordinalTo = 1;
		}

		Settings.editable = settings.getInt("editable", 0) != 0;
		Settings.alwaysInternet = settings.getInt("always_intenet", 0) != 0;
		// Internet access defaults to on and the other two flags default to off when nothing is
		// saved.
		Settings.internetEnabled = settings.getInt("intenet", 1) != 0;

		// The first failure retries once with the fallback pair; a second failure, or a null
		// dictionary, ends with an exit dialog.
		if (true == isDictionaryNotReady() && (dict == null || dict.initialize(packageInfo.applicationInfo.sourceDir, ordinalFrom, ordinalTo) == false)) {
			ordinalFrom = 9;
			ordinalTo = 1;

			Log.i("Main", "lang1 corrected = " + ordinalFrom);
			Log.i("Main", "lang2 corrected = " + ordinalTo);

			if (true == isDictionaryNotReady() && (dict == null || dict.initialize(packageInfo.applicationInfo.sourceDir, ordinalFrom, ordinalTo) ==  false)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.app_name_ut));
				builder.setMessage("Failed to initialize engine");
				builder.setPositiveButton(getString(android.R.string.ok),
						new ExitClickListener(Main.this));
				builder.show();
				return false;
			}
		}

		// Languages whose sound files are outdated are listed by their display name, sorted, and
		// joined with ", ". The trailing separator is cut, so "French, German, " becomes "French,
		// German".
		Vector<Integer> outdatedLangs = dict.checkAudio();
		if (outdatedLangs != null) {
			Vector<String> languageNames = new Vector<String>();
			for (Integer lang : outdatedLangs) {
				languageNames.add(getString(AppUtils.getResId((eLang.fromInt(lang)).toString())));
			}

			String[] languages = languageNames.toArray(new String[languageNames.size()]);
			Arrays.sort(languages, new LanguageNameComparator(Main.this));

			String message = "";
			for (String lang : languages) {
				message += lang + ", ";
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(
					Main.this);
			builder.setTitle(getString(R.string.SndFilesAreOutdated));
			builder.setMessage(getString(R.string.SndNeedReload, message.substring(0, message.length() - 2)));
			builder.setPositiveButton(getString(android.R.string.ok),
					new OutdatedSoundClickListener(Main.this));
			builder.show();
		}
		
		// A missing voice config stops startup only for lite builds.
		if (VoiceConfig.load(getAssets()) == null && !AppInfo.isFullVersion) {
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(
					this);
			builder.setTitle("Wrong config file!");
			builder.setMessage("Possibly missing enum/translator\n");
			builder.setPositiveButton(getString(android.R.string.ok),
					new ExitClickListener(Main.this));
			builder.show();
			}
			
			return false;
		}

		String cachePath = AppUtils.getSoundDirectory(getApplicationContext(), true);
				
		String extMediaPath = AppUtils.getInternalSoundDir(getApplicationContext());

		 // Builds the TTS player over the cache and internal sound directories before the fonts
		 // are copied.
		 @SuppressWarnings("unused")
		TtsPlayer player = new TtsPlayer(this, cachePath, extMediaPath);
		copyFonts();
		
		return true;
	}

	/**
	 * Same position swap as changePair: the view returns to the "position_b" row saved at the
	 * previous switch, and the current first visible row is stored in its place.
	 */
	protected void reverseDirection() {
		SharedPreferences settings = getSharedPreferences("preferences", MODE_PRIVATE);
		int posB = settings.getInt("position_b", 0);

		savePreferences(true);

		Dictionary dict = Dictionary.get();
		dict.Reverse();

		updateTitle(dict);
		Typeface typeface = AppUtils.loadFont(getAssets(), dict, false);
		EditText edit = (EditText) findViewById(R.id.searchEdit);
		resetSearchText(edit);
		edit.setTypeface(typeface);
		ListView listView = (ListView) findViewById(R.id.wordList);
		BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
		adapter.notifyDataSetChanged();
		listView.setSelection(dict.NotEmptyTrans.indexOf(posB));
		if (!AppUtils.isLuxEdition()) {
			listView.requestFocus();
			edit.requestFocus();
		}
	}

	/**
	 * A zero ad height means no ad is displayed yet, so the clickable placeholder is shown until
	 * onReceiveAd hides it; an ad is requested either way.
	 */
	public void showAdBanner() {
		boolean noAdShown = (0 == ((AdView) findViewById(R.id.adView)).getHeight()) ? true
				: false;

		if (noAdShown) {
			View layout = findViewById(R.id.adPlaceholder);
			layout.setOnClickListener(new AdPlaceholderClickListener(Main.this));
			layout.setEnabled(true);
			layout.setVisibility(View.VISIBLE);
		}
        loadAd();
	}

	/**
	 * Passes configuration changes to the drawer toggle so its indicator follows the new
	 * configuration.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (drawerToggle != null) {
			drawerToggle.onConfigurationChanged(newConfig);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		
		SharedPreferences sp = getSharedPreferences("preferences", MODE_PRIVATE);
		if (sp.getInt("shutdown", 0) == 1) {
			startActivity(new Intent(getApplicationContext(), Settings.class));
		}

		setContentView(R.layout.main);
		SharedPreferences webSettings = getSharedPreferences(WEB_SETTINGS_NAME, MODE_PRIVATE);
		int toastCount = webSettings.getInt(DOUBLE_TAP_KEY, 1); 
		if (toastCount > 0) {
			webSettings.edit().putInt(DOUBLE_TAP_KEY, 0).commit();
		}

		createCacheDirs();

		// The drawer toggle is created only on API 14 and above; below that, drawerToggle stays
		// null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			drawerToggle = new DrawerToggle(this, this, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
			drawerLayout.setDrawerListener(drawerToggle);
			setupActionBar();
		}

		Bundle bundle = getIntent().getExtras();

		try {
			// The update screen is launched unless the starting intent carries SKIP_POPUP_EXTRA
			// set to true.
			if (bundle == null || !bundle.containsKey(SKIP_POPUP_EXTRA) || !bundle.getBoolean(SKIP_POPUP_EXTRA, false)) {
				launchUpdateAppIfFull();	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Tells onResume that the next resume is the first one after creation.
		firstResume = true;

		if (mediaReceiver == null) {
			registerMediaReceiver();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onDestroy() {
        super.onDestroy();
        if (licenseChecker != null) {
        	licenseChecker.onDestroy();
        }
        unregisterMediaReceiver();
        
    }

	@Override
	public void onDismissScreen(Ad ad) {
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, ErrorCode errorCode) {
	}

	@Override
	public void onLeaveApplication(Ad ad) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		// Handle item selection
		final int menuItemId = item.getItemId();
		if (menuItemId == R.id.menu_reverse) {
			reverseDirection();
		} else if (menuItemId == R.id.menu_search) {
			startSearch();
		} else if (menuItemId == R.id.menu_history) {
			startActivity(new Intent(getApplicationContext(), HistoryView.class));
		} else if (menuItemId == R.id.menu_settings) {
			startActivity(new Intent(getApplicationContext(), Settings.class));
		}

		result = super.onOptionsItemSelected(item);
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
		savePreferences(false);
	}

	@Override
	protected void onPostCreate(Bundle state) {

		super.onPostCreate(state);
		if (drawerToggle != null) {
			drawerToggle.syncState();
		}
	}

	@Override
	public void onPresentScreen(Ad ad) {
	}

	@Override
	public void onReceiveAd(Ad ad) {
		hideBannerView();
	}

	@Override
	protected void onResume() {

		super.onResume();
		if (firstResume) {
			if (!AppUtils.hasSystemLanguage()) {
				new AppRater(this)
				.setDebug(false)
				.setMinLaunches(0L)
				.setMinDays(10L)
				.show();
			}
			firstResume = false;
		} else {
			resumedOnce = true;
		}
		if (suggestionController == null) {
			suggestionController = new SuggestionController(this);
		}

		if (true == isDictionaryNotReady()) {
			if (initializeDictionary() == false) {
				return;
			}
		}
		
		initDictionaryViews();

		Main.this.showPopupIfDue();
		
		updateTitle(Dictionary.get());
		checkLicense();

		Dictionary dict = Dictionary.get();
		Typeface typeface = AppUtils.loadFont(getAssets(), dict, false);
		EditText edit = (EditText) findViewById(R.id.searchEdit);
		resetSearchText(edit);
		edit.setTypeface(typeface);
		ListView listView = (ListView) findViewById(R.id.wordList);
		updateResults(edit, false);
		if (!AppUtils.isLuxEdition()) {
			listView.requestFocus();
			edit.requestFocus();
		}
	}

	@Override
	public boolean onSearchRequested() {
		SharedPreferences settings = getSharedPreferences("preferences", 0);
		boolean value = settings.getBoolean("val", false);
		if (value == true) {
			startSearch();
		}
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The stores are loaded on the first start and saved on every stop, so entries that the
		// cards add while this activity is stopped are kept.
		if (firstRun) {
			// firstRun stays true until initDictionaryViews completes its first setup, so a start
			// after a failed initialization loads the stores again.
			cacheStore.loadFromFile(Main.CACHE_EXT);
			historyStore.loadFromFile(Main.HISTORY_EXT);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		cacheStore.saveToFile(Main.CACHE_EXT);
		historyStore.saveToFile(Main.HISTORY_EXT);
		savePreferences(false);
	}

	/**
	 * Released in onDestroy when it is set.
	 */
	LicenseChecker licenseChecker = null;		
}
