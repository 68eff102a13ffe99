/*
 * Shows the app's settings screen and offers static helpers that other code calls without an
 * instance. onCreate reads three on/off values from the "preferences" store into toggles and
 * static fields, sets button states from files on disk, captures the current language pair, and
 * then calls initControls to wire listeners and optional language spinners. Leaving by Back saves
 * the internet flags, resets the shutdown flag that onResume sets to 1, and asks the dictionary to
 * switch pair when the languages or the editable flag changed. The static helpers resolve storage
 * paths, build and cache the sorted language list from six-character key names, hash strings and
 * upload a file in posted parts.
 */
package com.jaldeno.dictionary;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.ToggleButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class Settings extends Activity
{
    public static final String PREFS_NAME = "preferences";
    public static final String SOURCE_KEY = "source";
    public static final String TARGET_KEY = "target";
    public static final String POSITION_A_KEY = "position_a";
    public static final String POSITION_B_KEY = "position_b";
    public static final String ACCOUNT_KEY = "account";
    public static final String EDITABLE_KEY = "editable";
    public static final String INTERNET_KEY = "intenet";
    public static final String ALWAYS_INTERNET_KEY = "always_intenet";
    public static final String SHUTDOWN_KEY = "shutdown";
    
    /**
     * Empty means not yet computed; initStoragePath fills it on first need and later calls reuse
     * it while the process lives.
     */
    private static String storagePath = "";
    
    /**
     * Static mirrors of the three toggles, set from preferences in onCreate; onBackPressed writes
     * the two internet values back.
     */
    public static boolean editable = false;
    public static boolean internetEnabled = true;
    public static boolean alwaysInternet = false;
    /**
     * uploadFile reads uploadSucceeded after each posting thread has joined, to decide whether to
     * send the next part.
     */
    static HttpResponse lastResponse = null;
    static boolean uploadSucceeded = false;
    static boolean uploadInProgress = false;
   
    /**
     * Built once by loadLanguages and sorted with CollatorComparator; every later call returns
     * this same array.
     */
    public static LangEntry[] languages = null;

    /**
     * Name of the last account of type com.google found by initControls; sent as the "acc" field
     * with every upload part.
     */
    private static String accountName = "";
    
    /**
     * Index 0 holds the code from dictionary.getLang(false) and index 1 the code from
     * getLang(true); onBackPressed compares them with the dictionary's current pair.
     */
    int[] selectedLangCodes = new int[2];

    private Button translateButton=null;
    Button fileButton=null;
    private Button sendButton=null;
    Button uploadButton=null;
    private Button cancelButton=null;
    private Button downloadButton=null;
    private Button backButton = null;
	
    private ToggleButton editableToggle=null, internetToggle=null, alwaysInternetToggle=null;
   
    final Dictionary dictionary=Dictionary.get();
 
    /**
     * The special edition returns the absolute storage path. Other editions return the relative
     * "data", which loadLanguages uses as an asset folder, so getKeysPath gives "data/keys".
     */
    public static String getDataDirectory(Context context) {
        initStoragePath(context);
        if(AppUtils.isSpecialEdition()) {
            return storagePath;
        }
        return "data";
    }
    
    public static String getKeysPath(Context context) {
        return getDataDirectory(context) + "/keys";
    }
    
    /**
     * Handles a letter key press on a spinner. The keycode is shifted onto ASCII: KEYCODE_A gives
     * 'A' (65), and KEYCODE_A + 2 gives 'C' (67). The binary search with FirstCharComparator
     * relies on languages being ordered consistently with that comparator, and if several entries
     * share the letter any one of them may be hit. Returns true for every letter key, found or
     * not, and false for other keys.
     */
    boolean selectLanguageByKey(Spinner spinner, int languageKey) {
        // key codes of the letters A..Z
        if (languageKey >= KeyEvent.KEYCODE_A && languageKey <= KeyEvent.KEYCODE_Z) {

            final FirstCharComparator firstCharComparator = new FirstCharComparator(this);
            final int asciiLetterCode = languageKey + (int) 'A' - KeyEvent.KEYCODE_A;
            
            try {
                char letterChar[] = Character.toChars(asciiLetterCode);
                final LangEntry key = new LangEntry(new String(letterChar), 0, 0);
                final int position = Arrays.binarySearch(languages, key, firstCharComparator);
                if (position >= 0 && position < languages.length) {
                    spinner.setSelection(position);
                    // we need to "click" programmatically to make popup to pop up
                    spinner.performClick();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        
        return false;
    }
            
  /**
   * Sends the file as a series of form posts, each carrying up to 102400 bytes (100 * 1024) read
   * as ISO-8859-1, so each byte becomes one char. Every part shares one hash made from the current
   * time and carries a running id and the account name. Only the final part has last set to 1: a
   * 250000-byte file goes as parts 0, 1 and 2 of 102400, 102400 and 45200 bytes, with last 0, 0,
   * 1. Each post runs on its own thread, which is joined at once, so the call blocks. Returns
   * false on the first failed part or on any exception.
   */
  public static boolean uploadFile(String link, String filepath) {
		FileInputStream stream = null;
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			File file = new File(filepath);
			HttpPost httpRequest = new HttpPost(link);
			
			stream = new FileInputStream(file);
			int fsize = 0;
			// The size is taken once from available() before any read; the loop ends when offset
			// reaches it.
			fsize = stream.available();
			int offset = 0;
			String hash = hashString(String.valueOf(System.currentTimeMillis()), "SHA-256");
			int part=0;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			while(fsize - offset > 0) {
				int bufsize = Math.min(fsize - offset, 100 * 1024);
				byte[] buffer = new byte[bufsize];
				offset += stream.read(buffer, 0, bufsize);
				params.add(new BasicNameValuePair("id", String.valueOf(part)));
				params.add(new BasicNameValuePair("hash", hash)); 
				params.add(new BasicNameValuePair("acc", accountName));
				params.add(new BasicNameValuePair("str", new String(buffer, "ISO-8859-1")));
				params.add(new BasicNameValuePair("last", String.valueOf((fsize - offset > 0) ? 0 : 1)));
				httpRequest.setEntity(new UrlEncodedFormEntity(params));
				Thread thread = new Thread(new HttpPostRunnable(httpClient, httpRequest));
				thread.start();
				thread.join();
				if (!uploadSucceeded) {
					break;
				}
				part++;
				// Empties the list so the next part does not also carry this part's pairs.
				params.removeAll(params);
			}
			stream.close();
			if (!uploadSucceeded) {
				return false;
			}
		} catch (Exception e) {
			return false;
		} finally {
			// also closed when a read, an encoding or the join fails
			try {
				if (stream != null)
					stream.close();
			} catch (IOException e) { }
		}
		return true;
	}
	
	/**
	 * Builds the list only while languages is null. Each entry name of exactly six characters is
	 * read as a language code from its first two hex digits, so "1a" gives 26. Before Froyo, codes
	 * the dictionary marks as RTL are skipped. Display names come from a string resource named
	 * after the eLang value and fall back to the decimal code when the lookup fails. An
	 * IOException leaves languages null, so a later call tries again.
	 */
	public static LangEntry[] loadLanguages(Context context, Dictionary dictionary) {
		if (languages==null) {
			final AssetManager assetsManager = context.getAssets();
			Vector<LangEntry> languageList = new Vector<LangEntry>();
			try {
				String[] keys;
				VoiceConfig voiceConfig;
				if(AppUtils.isSpecialEdition()) {
				    keys = new File(getKeysPath(context)).list();
				    // list gives null for a missing folder: then there are no languages
				    if (keys == null)
				        keys = new String[0];
				} else {
				    keys = assetsManager.list(getKeysPath(context));
				}
				voiceConfig = VoiceConfig.load(assetsManager);
				for(String key:keys) {
					if (key.length()==6) {
						final Integer value=Integer.parseInt(key.substring(0, 2), 16);
						final eLang lng=eLang.fromInt(value);
						if(Build.VERSION.SDK_INT<Build.VERSION_CODES.FROYO && dictionary.NisRTL( value) )
						{
							continue;
						} else {
							// 0 means no icon; the voice icon overrides the TTS icon when both
							// apply.
							Integer image = 0;
							if (!AppInfo.isFullVersion && dictionary.isTTSSupported(value)) {
								image = R.drawable.tts_icon;
							}
							if (voiceConfig!=null&&voiceConfig.getLanguage(value)!=null) { 
								image = R.drawable.voice_icon;
							}
							try {
								int languageResourceId = AppUtils.getResId(lng.toString());
								languageList.add(new LangEntry(context.getString(languageResourceId),value, image));
							} catch (Exception e) {
								try {
									languageList.add(new LangEntry(String.valueOf(value), value,image));
								} catch (Exception e1) {
									e1.printStackTrace();
								}
							}
						}
					}
				}
				
				languages = new LangEntry[languageList.size()];
				languages = languageList.toArray(languages);
				Arrays.sort(languages, new CollatorComparator());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return languages;
	}
	
	public static String getStoragePath(Context context) {
	    initStoragePath(context);
        return storagePath;
    }

    /**
     * Returns the digest as lowercase hex, left-padded with zeros to at least 32 characters
     * because BigInteger drops leading zeros. Returns null if the algorithm is unavailable. The
     * input bytes use the platform default charset.
     */
    public static String hashString(String input, String algorithm) {
		MessageDigest digest;
		String res = null;
		try {
			digest = MessageDigest.getInstance(algorithm);
			byte[] digestBytes = digest.digest(input.getBytes());
			res = new BigInteger(1, digestBytes).toString(16);
			while (res.length() < 32) {
				res = "0" + res;
			}
		} catch (NoSuchAlgorithmException e) { }
		return res;
	}
	
	/**
	 * Linear scan that selects the first entry with the given code; if none matches, the selection
	 * stays unchanged.
	 */
	void selectLanguageInSpinner(Spinner spinner, int langCode) {
		for(int i = 0; languages.length != i; ++i)
		{
		    if (languages[i].value==langCode)
			{
		    	spinner.setSelection(i);
				break;
			}
		}
	}
	
	/**
	 * Does nothing outside the full version, so both spinners then keep their layout state.
	 */
	final void updateSpinnerEnabled()
    {
		if(AppInfo.isFullVersion) {
	    	final Spinner sourceSpinner = (Spinner)findViewById(R.id.source_spinner);
	    	final Spinner targetSpinner = (Spinner)findViewById(R.id.target_spinner);
	    	// English as source disables the source spinner; the target spinner is disabled only
	    	// when the target is English and the source is not.
	    	final boolean enableSource = !(selectedLangCodes[0] == eLang.LANG_ENGLISH.value);
	    	final boolean enableTarget = (selectedLangCodes[0] != eLang.LANG_ENGLISH.value && selectedLangCodes[1] == eLang.LANG_ENGLISH.value) ? false : true;
	    	sourceSpinner.setEnabled(enableSource);
	    	targetSpinner.setEnabled(enableTarget);
		}
    }

	@SuppressLint("NewApi")
	final void initControls()
    {
	    try {
	        // Any exception from the account lookup is ignored and leaves accountName as it was;
	        // with several Google accounts the last one wins.
	        final AccountManager mngr = (AccountManager)getSystemService(ACCOUNT_SERVICE);
	        final Account[] accounts = mngr.getAccounts();
	        for (Account account : accounts) {
	            String type = account.type;
	            String name = account.name;
	            if (type.equals("com.google"))
	            {
	                accountName =  new String(name);
	            } 
	        }
        } catch (Exception e) {
        }
	    
        sendButton.setOnClickListener (new ExportClickListener(this));
        uploadButton.setOnClickListener(new BackupClickListener(this));
        downloadButton.setOnClickListener(new ClearCacheClickListener(this));
        editableToggle.setOnClickListener(new EditableToggleClickListener(this));
        internetToggle.setOnClickListener(new InternetToggleClickListener(this));
        alwaysInternetToggle.setOnClickListener(new AlwaysInternetToggleClickListener(this));
        
        // Fills the static languages cache that the spinner adapters and the letter-key search
        // use.
        loadLanguages(this, dictionary);
        // Spinners are built only when the list does not hold exactly two languages and the
        // platform is older than Ice Cream Sandwich; otherwise both language rows are hidden.
        if(languages.length != 2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        	Spinner sourceSpinner = (Spinner) findViewById(R.id.source_spinner);
        	ArrayAdapter<LangEntry> sourceAdapter = new LangAdapter(this, this, R.layout.spinner_item, languages, sourceSpinner);
        	sourceSpinner.setAdapter(sourceAdapter);
        	sourceAdapter.setDropDownViewResource(R.layout.spinner_item);
        	// Must run after selectedLangCodes is filled in onCreate.
        	selectLanguageInSpinner(sourceSpinner,selectedLangCodes[0]);
        	sourceSpinner.setOnItemSelectedListener(new FirstLangSelectedListener(this));
        	sourceSpinner.setOnKeyListener(new FirstSpinnerKeyListener(this, sourceSpinner));
        	
        	Spinner targetSpinner = (Spinner) findViewById(R.id.target_spinner);
        	ArrayAdapter<LangEntry> targetAdapter = new LangAdapter(this, this, R.layout.spinner_item, languages, targetSpinner);
        	targetSpinner.setAdapter(targetAdapter);
        	targetAdapter.setDropDownViewResource(R.layout.spinner_item);
        	selectLanguageInSpinner(targetSpinner, selectedLangCodes[1]);
        	targetSpinner.setOnItemSelectedListener(new SecondLangSelectedListener(this));
        	targetSpinner.setOnKeyListener(new SecondSpinnerKeyListener(this, targetSpinner));
        	
        	updateSpinnerEnabled();
		} else {
			findViewById(R.id.source_row).setVisibility(View.GONE);
			findViewById(R.id.target_row).setVisibility(View.GONE);
		}
    }
	
	/**
	 * Runs once. It joins the INTERNAL_STORAGE environment variable with the app files path minus
	 * its first five characters, so a files path "/data/x" contributes "/x".
	 */
	private static void initStoragePath(Context context) {
	    if(storagePath.equals("")) {
	        final String filesPath = context.getFilesDir().getAbsolutePath();
	        storagePath = System.getenv("INTERNAL_STORAGE") + filesPath.substring(5);
	        
	    }
	}
	
	/**
	 * With internet on, the download button is shown, and it is enabled only when a non-empty
	 * ".cache" file exists. The sound folder's file is checked if it exists, else the files
	 * folder's. With internet off, the button and the always-internet row are hidden.
	 */
	protected void updateDownloadButton()
	{
		if(internetEnabled)
		{
			final String soundPath=AppUtils.getSoundDirectory( getApplicationContext(), false) + "/";
			final String pathFiles = getFilesDir() +"/";
			final File soundCache = new File(soundPath+".cache");
			final File filesCache = new File(pathFiles+".cache");
			boolean needDownload=false;
			if(soundCache.exists()||filesCache.exists()) {
				// An existing but empty sound cache is chosen over a non-empty files cache, which
				// leaves the button disabled.
				final File file = soundCache.exists()?new File(soundPath, ".cache"):new File(pathFiles, ".cache");
				if(file.length()>0) {
					needDownload=true;
				}
			}
			downloadButton.setVisibility(View.VISIBLE);
			downloadButton.setEnabled(needDownload);
			findViewById(R.id.always_internet_row).setVisibility(View.VISIBLE);
			alwaysInternetToggle.setChecked(alwaysInternet);
		}
		else
		{
			downloadButton.setVisibility(View.GONE);
			findViewById(R.id.always_internet_row).setVisibility(View.GONE);
		}
	}
	
	/**
	 * When editable, the folder checked is the sound folder if it exists, else the files folder.
	 * Send is shown only if that folder has files passing AllTransFileFilter and a network is
	 * connected. It is enabled only when a "need.send" marker file exists there. Upload and cancel
	 * are hidden in both branches.
	 */
	protected void updateUploadButtons()
	{
		if(editable)
		{
			final String soundPath=AppUtils.getSoundDirectory(getApplicationContext(), false) + "/";
			final String pathFiles = getFilesDir() +"/";
			final String pathToCheck = new File(soundPath).exists() ? soundPath : pathFiles;
			final FilenameFilter fileNameFilter = new AllTransFileFilter(this);
			boolean hasTransFiles = new File(pathToCheck).listFiles(fileNameFilter).length>0;
			boolean needSend = new File(pathToCheck+"need.send").exists();
			final boolean networkConnected = AppUtils.isNetworkConnected(this); 	
			sendButton.setVisibility((hasTransFiles && networkConnected) ? View.VISIBLE : View.GONE);
			sendButton.setEnabled(needSend);
			uploadButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
		}
		else
		{
			sendButton.setVisibility(View.GONE);
			uploadButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Persists settings and applies the language pair before the activity finishes. A rebuild is
	 * requested when the static editable flag differs from the stored EDITABLE_KEY value, where a
	 * missing key counts as 0.
	 */
	@SuppressLint("NewApi")
    @Override
    public void onBackPressed() {
        boolean rebuild=true;
        SharedPreferences preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        int prevValue = preferences.getInt(Settings.EDITABLE_KEY, 0);
        boolean prevEditable = (prevValue == 0) ? false : true;
        if(editable == prevEditable) {
            rebuild=false;
        }
        SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
        editor.putInt(Settings.SHUTDOWN_KEY, 0);
        editor.putInt(Settings.INTERNET_KEY, internetEnabled?1:0);
        editor.putInt(Settings.ALWAYS_INTERNET_KEY, alwaysInternet?1:0);
        editor.commit();
        
        // ChangePair runs when either language code differs from the dictionary's current pair or
        // when a rebuild is due. History is cleared and saved only if ChangePair reports a change.
        if(((selectedLangCodes[0] != dictionary.getLang(false).language.value)||(selectedLangCodes[1] != dictionary.getLang(true).language.value))||rebuild)
        {
        	final boolean bChanged = dictionary.ChangePair(selectedLangCodes[0], selectedLangCodes[1], rebuild);
            if(bChanged)
            {
            	Main.historyStore.clear();
                Main.historyStore.saveToFile(".history");
            }
        }
        
        // Called last, so preferences are committed and the pair applied before the default back
        // handling.
        super.onBackPressed();
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Toggles and statics are set from preferences first, then the buttons are looked up, then the
     * update methods use them. Only after that are selectedLangCodes filled and initControls
     * called, since initControls needs both.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        backButton = (Button)findViewById(R.id.back_button);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setOnClickListener(new AboutClickListener(this));
        }
        
        // find controls
        translateButton=(Button) findViewById(R.id.translate_button);
        if(AppUtils.hasSystemLanguage() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            translateButton.setVisibility(View.GONE);
        } else {
            if(AppInfo.isFullVersion) {
                translateButton.setEnabled(false);
            } else {
        	   translateButton.setOnClickListener (new TrueVoiceClickListener(this));
            }
        }
        fileButton=(Button) findViewById(R.id.file_button);
        // The button stays hidden, yet its listener is still attached.
        fileButton.setVisibility(View.GONE);
        fileButton.setOnClickListener(new ApplyLangClickListener(this));
        
        SharedPreferences preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        editableToggle = ((ToggleButton)findViewById(R.id.editable_toggle));
        // Defaults for a missing key: editable off, internet on, always-internet off. Any nonzero
        // stored value means on.
        editableToggle.setChecked((preferences.getInt(Settings.EDITABLE_KEY, 0) == 0) ? false : true);
        internetToggle = ((ToggleButton)findViewById(R.id.internet_toggle));
        internetToggle.setChecked((preferences.getInt(Settings.INTERNET_KEY, 1) == 0) ? false : true);
        alwaysInternetToggle = ((ToggleButton)findViewById(R.id.always_internet_toggle));
        alwaysInternetToggle.setChecked((preferences.getInt(Settings.ALWAYS_INTERNET_KEY, 0) == 0)?false : true);
        editable = editableToggle.isChecked();
        internetEnabled=internetToggle.isChecked();
        alwaysInternet = alwaysInternetToggle.isChecked();
        sendButton = (Button)findViewById(R.id.send_button);
        uploadButton = (Button)findViewById(R.id.upload_button);
        cancelButton = (Button)findViewById(R.id.cancel_button);
        downloadButton = ((Button)findViewById(R.id.download_button));
        
        // Both update methods dereference the buttons found just above, so they must follow those
        // lookups.
        updateDownloadButton();
        updateUploadButtons();
        
        selectedLangCodes[0] = dictionary.getLang(false).language.value;
        selectedLangCodes[1] = dictionary.getLang(true).language.value;
        initControls();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
        // Stores SHUTDOWN_KEY = 1 each time the screen resumes; onBackPressed writes it back to 0.
        editor.putInt(Settings.SHUTDOWN_KEY, 1);
        editor.commit();
    }
}
