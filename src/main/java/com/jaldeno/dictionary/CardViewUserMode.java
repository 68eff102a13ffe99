/*
 * Activity that shows one dictionary word and lets the user keep their own list of translations
 * for it. onCreate reads the word index, an optional source language and optional starting text
 * from the intent. It may flip the shared dictionary's direction, and onBackPressed flips it back.
 * showCurrentWord renders the word either as native text views or as a WebView page, then loads
 * the translation rows for the word from a tab-separated ".trans" file into transRows, which the
 * list adapter displays. Context-menu edits and deletes change transRows, and saveTransRows
 * deduplicates, sorts and rewrites the file.
 */
package com.jaldeno.dictionary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

/** Shows a word card and lets the user edit their own translations for it.
 */
public class CardViewUserMode extends Activity implements AdListener {
	
	/**
	 * Base URL passed to loadDataWithBaseURL, so relative image names in the page such as
	 * btn_play.png resolve against the app's assets.
	 */
	private static final String assetBaseUrl = "file:///android_asset/";
	private static final String utf8Name = "utf-8";
	private static final String mimeHtml = "text/html";
	
	/**
	 * Predefined genders
	 */
	private static final String genderTags[] = new String[]{
		"", "m ", "n ", "f ", "mn ", "mf ", "nf ", "pl ", "mpl ", "npl ", "fpl ", "mfpl ", "mnpl ", "nfpl "
	};
	
	/**
	 * Predefined categories
	 */
    final static String partOfSpeechTags[] = new String[]{
        "", "A ", "ABBR ", "ADV ", "ART ", "AUX ", "CONJ ", "ID ", "INTRJ ", "N ", "NPR ", "NUM ", "PART ", "PHR ", "PREF ", "PREP ", "PRON ", "SUFF ", "V "
    };

    /**
     * Shared by every instance; saveTransRows uses it to order the deduplicated rows before
     * writing them.
     */
    static Comparator<SortableEntry> sortComparator = new EntryComparator();
    
	/**
	 * The same dictionary object that other screens use, so Reverse() here changes its direction
	 * for them as well.
	 */
	final Dictionary dictionary = Dictionary.get();
    /**
     * Both codes are read at construction, before onCreate may reverse the dictionary; onCreate
     * reads them again after a reversal, because they form the .trans file names and link language
     * checks.
     */
    private int fromLangCode = dictionary.getLanguageCode(false).value;
    private int toLangCode = dictionary.getLanguageCode(true).value;
    Typeface typeface = null;
    /**
     * True only while this activity has reversed the shared dictionary, so onBackPressed restores
     * the direction exactly once.
     */
    private boolean reversed = false;

    /**
     * Position in dictionary.NotEmptyTrans, not a dictionary id; -1 means no word was supplied,
     * and onCreate then finishes.
     */
    int wordIndex = -1;
    /**
     * Set from wordIndex in showCurrentWord; appendWordHtml adds the row separator only when the
     * two differ.
     */
    int shownIndex = -1;
    private String initialText = "";
    private UserImageGetter imageGetter;

	/**
	 * Each entry is one tab-split file line: [0] translation text, [1] part-of-speech tag, [2]
	 * gender tag, plus a trailing "@" field for rows read from disk.
	 */
	Vector<String[]> transRows = new Vector<String[]>();
	/**
	 * Byte offsets of the generated page: the style block length comes first, then one length for
	 * each appended word segment.
	 */
	private Vector<Integer> segmentLengths = new Vector<Integer>();
	private final String rowSeparator = "<hr>";
	/**
	 * Row currently loaded into the input fields for editing; -1 means none, and clearInputs
	 * resets it to that.
	 */
	int selectedRow = -1;
	private View.OnFocusChangeListener focusListener = new UserFocusDeselectListener(this);
	
	/**
	 * Static and assigned in onCreate, so handleLinkUrl can fetch strings through it after
	 * creation.
	 */
	private static Resources resources;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_user_mode);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        resources = getResources();

		Bundle extras = getIntent().getExtras();
		try {
			if (extras.containsKey("word"))
				wordIndex = extras.getInt("word");

			// A requested source language equal to the current target means the user came from the
			// other direction, so the dictionary is reversed to match it.
			if (extras.containsKey("lang")) {
				int reqFromLang = extras.getInt("lang"); 
				if (reqFromLang == toLangCode) {
					reversed = true;
					dictionary.Reverse();
					fromLangCode = dictionary.getLanguageCode(false).value;
					toLangCode = dictionary.getLanguageCode(true).value;
				}
			}

			if (extras.containsKey("text")) {
				initialText = extras.getString("text");
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		// Without a word index there is nothing to show, so the activity closes before any views
		// are set up.
		if (-1 == wordIndex) {
			finish();
			return;			
		}
		disableNavButtons();

		Spinner spnrGender = (Spinner) findViewById(R.id.genderSpinner);
		spnrGender.setAdapter(new ArrayAdapter<String>(this,
				R.layout.spinner_item, R.id.LABEL, genderTags));

		Spinner spnrPartOfSpeech = (Spinner) findViewById(R.id.posSpinner);
		spnrPartOfSpeech.setAdapter(new ArrayAdapter<String>(this,
				R.layout.spinner_item, R.id.LABEL, partOfSpeechTags));

		// showCurrentWord must run before setupViews: it builds the card content and loads the
		// rows, and setupViews then attaches the list adapter and listeners.
		showCurrentWord();
		setupViews();
	}

	/**
	 * Returns "" for empty text, even when a link is given; otherwise it wraps text plus link in a
	 * div. For example, ("cat", "fst", link) gives <div class="fst">cat…</div>, and an empty class
	 * name gives a plain <div>.
	 */
	private static String wrapDiv(String text, String clsName, String link) {

		return (clsName.length() > 0) ? (text.length() == 0) ? ""
				: "<div class=\"" + clsName + "\">" + text + link + "</div>"
				: (text.length() == 0) ? "" :  "<div>" + text + link + "</div>";
	}

	/**
	 * Builds an inline link with an image button for the word's sound. It returns "" when the
	 * build is not full, no recording exists and TTS cannot say the text. Otherwise the query
	 * starts with the action, such as "play&word=12&lang=3&rom_id=-1".
	 */
	private String buildPlayLink (int wordId, boolean toLang, int romId, String wordText ) {

		boolean hasPreRecorded = TtsPlayer.hasEntry(wordId, toLang, romId);
		// With null text, TTS availability is treated as false, so only a recording can make the
		// link appear.
		boolean ttsAvailable = (wordText != null) ? TtsPlayer.isTtsAvailable(toLang, wordText) : false;
		
		if (!AppInfo.isFullVersion && !hasPreRecorded && !ttsAvailable)
			return "";

		Uri.Builder builder = new Uri.Builder();
		builder.scheme("com.jaldeno.ut");

		String imageName = null;
		if (AppInfo.isFullVersion) {
			builder.encodedQuery("upgrade_dlg");
			imageName = new String("btn_soundoff.png");
		} else {
			builder.encodedQuery(hasPreRecorded ? "play" : "say");
			imageName = new String(hasPreRecorded ? "btn_play_tv.png" : "btn_play.png");
		}

		// These parameters are read back by name in handleLinkUrl, so both methods must keep the
		// same keys.
		builder.appendQueryParameter("word",
					Integer.toString(wordId));
		builder.appendQueryParameter(
					"lang",
					Integer.toString(dictionary
							.getLanguageCode(toLang).value));

		builder.appendQueryParameter(
					"rom_id", Integer.toString(romId));

		// The link uses the "com.jaldeno.ut" scheme. The query names the action, which
		// handleLinkUrl later matches by substring.
		return "&nbsp;&nbsp;&nbsp;<a href = \""
					+ builder.toString()
					+ "\"><img src=\"" + imageName + "\"></a>";
		
	}
	
	/**
	 * Returns CSS declarations for one side of the dictionary, or "" when no special font, edition
	 * size or RTL applies. For a right-to-left language with a special font, the result is the
	 * font-family line followed by "text-align:right; direction:rtl;".
	 */
	private String getLangStyle(boolean toLang) {
		LanguageInfo lang = dictionary.getLang(toLang);
		String styleStr = "";

		//special fonts set such fonts to be loaded
		String lang_face = eLang.getFont(lang.language, false);

		if (null != lang_face )
			styleStr += "font-family: '" + lang_face + "', Verdana, sans-serif;";

		if(AppUtils.isSpecialEdition()) {
			styleStr += "font-size: 20px;";
		}
		
		if(lang.rightToLeft) {
			styleStr += "text-align:right; direction:rtl;";
		}
		
		return styleStr;
	}

	/**
	 * Adds the word header to the native card: the bold word at 1.2 scale with top padding 15,
	 * then the romanization in brackets at normal scale, both using the source-language typeface
	 * and direction.
	 */
	private void addWordHeader(LinearLayout linLayout, WordRecord wr) {
		
		AssetManager assetMan = getAssets();
		
		String wordStr = AppUtils.replaceLabelPrefix( wr.m_Word, null ); 
		String romStr = wr.m_Roman;

		Typeface[] typefaces = new Typeface[]{
			AppUtils.loadFont(assetMan, dictionary, false),
			AppUtils.loadFont(assetMan, dictionary, true)
		};
		boolean[] isRTL = new boolean[] {
			dictionary.isRTL(false), dictionary.isRTL(true)
        };

		addHtmlView( linLayout, "<b>" + wordStr + "</b>", typefaces[0],
				15, 0, 1.2f,
				isRTL[0] );

		// romanization, if present
		if (romStr.length() != 0) {
			String label = "[" + romStr + "]";
			String html = wrapDiv( label, "", "" );

			addHtmlView( linLayout, html, typefaces[0],
					0, 0, 1.0f,
					isRTL[0] );
		}

	}

	/**
	 * Converts the HTML to spans with the shared image getter. Each URLSpan is swapped for a
	 * LinkSpan over the same range and flags, so taps reach this activity. The text is then added
	 * as a full-width TextView.
	 */
	private void addHtmlView(LinearLayout linLayout, String htmlText, Typeface typeFace,
			int padTop, int padBottom, float scale, boolean rtl) {

		TextView titleView = new TextView(this, null);
		titleView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));

		titleView.setTypeface( typeFace );

		Spanned headerSource = Html.fromHtml(htmlText, getImageGetter(), null);
		
		URLSpan[] urls = headerSource.getSpans(0, headerSource.length(),
				URLSpan.class);
		// The loop changes spans in place, which relies on Html.fromHtml returning a mutable
		// spannable.
		Spannable spannable = (Spannable) headerSource;

		// replace the plain URL spans with our own link handling
		for (URLSpan url : urls) {
			LinkSpan linkSpan = new LinkSpan(this, url.getURL());

			spannable.setSpan(linkSpan, headerSource.getSpanStart(url),
					headerSource.getSpanEnd(url), headerSource.getSpanFlags(url));

			spannable.removeSpan(url);
		}

		titleView.setText(headerSource);
		titleView.setLineSpacing(0.2f, 1.1f);
		// Scales the view's current pixel size; for example, 20px at scale 1.2 becomes 1.1 × 20 ×
		// 1.2 = 26.4px.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 1.1f * titleView.getTextSize() * scale);
		titleView.setHighlightColor(Color.TRANSPARENT);
		
		titleView.setPadding(15, padTop, 2, padBottom);

		// Without LinkMovementMethod the LinkSpans would show but could not be tapped.
		titleView.setMovementMethod(LinkMovementMethod.getInstance());

		linLayout.addView(titleView);
	}

	/**
	 * Native layout: cardContent holds a FrameLayout, which holds a ScrollView around a vertical
	 * CardLayout with the header. A ZoomableLayout sits over it in the same frame, anchored
	 * bottom-right. If cardContent is missing, the activity finishes instead.
	 */
	private void showWordCard(WordRecord wr) {
		LinearLayout content = (LinearLayout) findViewById(R.id.cardContent);
		
		if (null == content) {
			finish();
			return;
		}

		ScrollView allCards = null;
		FrameLayout viewFrame = new FrameLayout(this);
		viewFrame.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		content.addView(viewFrame);

		allCards = new ScrollView(this);
		allCards.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		viewFrame.addView(allCards);

		LinearLayout allCardsLayout = new CardLayout(this, this, viewFrame);
		allCardsLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));

		allCardsLayout.setOrientation(LinearLayout.VERTICAL);
		allCards.addView(allCardsLayout);

		addWordHeader(allCardsLayout, wr);
		allCardsLayout.setPadding(0, 0, 0, 35);

		/* This is adding zoom controls.
		 */
		ZoomableLayout zoomLayout = new ZoomableLayout(this, this);
		ZoomButtonsController zoomController = new ZoomButtonsController(zoomLayout);
		zoomLayout.zoomControls = zoomController;

		zoomController
				.setOnZoomListener(new ZoomListener(this, zoomController, allCardsLayout));
		zoomController.setZoomSpeed(500);
		zoomController.setAutoDismissed(true);
		zoomController.setVisible(true);

		zoomLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		zoomLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

		viewFrame.addView(zoomLayout);

		// The touch listener goes only on children present now, which are the header views, plus
		// the frame itself.
		ZoomTouchListener zoomTouchListener = new ZoomTouchListener(this,
							zoomController);
		for (int i = 0; i != allCardsLayout.getChildCount(); ++i) {
			allCardsLayout.getChildAt(i).setOnTouchListener(zoomTouchListener);
		}

		viewFrame.setOnTouchListener(zoomTouchListener);

		content.forceLayout();
	}
	
	/**
	 * This method handles link events (inside tags <a href=''>)
	 * Activity type is determined based on prefix as follows:
	 * - "view": open the user card for the word
	 * - "play": play the pronunciation of the word
	 * - "say": say the word
	 * - "upgrade_dlg": tell that the feature is available in the full version
	 * @param url link address
	 */
	void handleLinkUrl(String url) {
		// The whole link string is set as the query, so parameters are found by name wherever they
		// appear. A missing word or lang makes parseInt throw NumberFormatException. The action is
		// picked by the first substring that matches, in the order view, play, say, upgrade_dlg.
		Uri uri = new Uri.Builder().encodedQuery(url).build();

		int wordId = Integer.parseInt(uri.getQueryParameter("word"));
		int langId = Integer.parseInt(uri.getQueryParameter("lang"));

		if (url.contains("view")) {
			AppUtils.openUserCard(this, wordId, langId);
		} else if (url.contains("play")) {
			int romId = Integer.parseInt(uri.getQueryParameter("rom_id"));
			// A language other than the current source is taken as the target side of the
			// dictionary.
			TtsPlayer.speakAt(wordId, (langId != fromLangCode), romId);
		} else if (url.contains("say")) {
			AppUtils.speakWord(this, wordId, (langId != fromLangCode)); 
		} else if (url.contains("upgrade_dlg")) {
			AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this);
			dlgBuilder.setMessage(resources.getString(R.string.strAvailableInFullVersion));
			dlgBuilder.setPositiveButton(getString(android.R.string.ok), new ConfirmClickListener(this));
			dlgBuilder.setNegativeButton(android.R.string.cancel, new CancelClickListener(this));

			dlgBuilder.show();
		}
	}

	/**
	 * Appends the word div with its play link and, if present, a bracketed romanization div. It
	 * then records how many characters this call added in segmentLengths.
	 */
	private void appendWordHtml(StringBuilder html, WordRecord wr) {

		int startPos = html.length();
		String word = AppUtils.replaceLabelPrefix( wr.m_Word, null );
 
		String playLink = buildPlayLink(wr.m_DictId, false, -1, word);

		// showCurrentWord sets shownIndex to wordIndex first, so the separator is skipped for the
		// single word shown there.
		if (wordIndex != shownIndex)
			html.append(rowSeparator);

		String wordText = wrapDiv(word, "fst", playLink);
		html.append(wordText + "\n");

		String roman = wr.m_Roman;

		//romanization, if present
		if (roman.length() != 0) {
			String romanLabel = "[" + roman + "]";

			wordText = wrapDiv(romanLabel, "rom", "");
			html.append(wordText + "<br/>" + "\n");
		}


		int endPos = html.length();
		
		//populating info record position & length
		segmentLengths.add(endPos - startPos);
	}

	private void showWordWebView(WordRecord wr ) {

		LinearLayout content = (LinearLayout) findViewById(R.id.cardContent);
		
		if (null == content) {
			finish();
			return;
		}
		
		final String fontAssetDir = "fonts";
		
		StringBuilder build = new StringBuilder(2048);

        build.append("<style>\n");

		try {
			// In the special edition, each side's font is declared from the system fonts folder,
			// but only when that file exists.
			if(AppUtils.isSpecialEdition()) {
				
				String lang_face = eLang.getFont(dictionary.getLang(false).language, false);
				
				if(null != lang_face ) {
					final String lang_font_name = "/system/fonts/" + eLang.getFont(dictionary.getLang(false).language, true);
					if (new File(lang_font_name).exists()) {
						build.append("@font-face {\n").append("   font-family: ").append(lang_face).append(";\n ")
						.append("   src: url('file:/").append( lang_font_name).append("'); \n")
						.append("}\n");
					}
				}

				lang_face = eLang.getFont(dictionary.getLang(true).language, false);
				
				if(null != lang_face ) {
					final String lang_font_name = "/system/fonts/" + eLang.getFont(dictionary.getLang(true).language, true);
					
					if (new File(lang_font_name).exists()) {
						build.append("@font-face {\n").append("   font-family: ").append(lang_face).append(";\n ")
						.append("   src: url('file:/").append( lang_font_name).append("'); \n")
						.append("}\n");
					}
				}

			}

			// Each font asset is declared with its family taken from the name up to the first dot,
			// for example FreeSerif.ttf gives FreeSerif, as used by .rom. The src points to a file
			// of the same name in the app's files directory. An IOException drops these rules but
			// keeps any added before it.
			String[] fonts = getAssets().list(fontAssetDir);
			
			final String fontDir = getFilesDir().getAbsolutePath() + "/";
	
			for (String font : fonts) {
				
				String family = font.substring(0, font.indexOf('.')); 
	
				build.append("@font-face {\n")
				.append("   font-family: ").append(family).append(";\n ")
				.append("   src: url('file:/").append(fontDir).append(font).append("'); \n")
				.append("}\n");
            }


		} catch (IOException e) {
			e.printStackTrace();
		}

        build.append(
        		".phon {\n\tdisplay: inline;\n\tfont-family: 'sildunir', Verdana, sans-serif;\n" +
						"word-wrap:break-word;}\n" +
        		".rom {\n\tdisplay: inline;\n\tfont-family: 'FreeSerif', Verdana, sans-serif;\n" +
						"word-wrap:break-word;}\n" +
                ".fst {" + getLangStyle(false) + "}\n" + 
                ".sec {" + getLangStyle(true) + "}\n" +
        		".from {" + getLangStyle(false) + "}\n" + 
                ".to   {" + getLangStyle(true) + 
                	(dictionary.getLang(true).rightToLeft ? " margin-right: 10pt;" : "") + "}\n" +
                "</style>\n");

        // The first segment length is the style block, which lets later offsets be counted past
        // it.
        segmentLengths.add(build.length());
		
        appendWordHtml(build, wr);

		WebView webView = new WebView(this);
		// UserWebViewClient receives link loads from the page, so play, say and upgrade links are
		// handled in the app.
		webView.setWebViewClient(new UserWebViewClient(this));

		webView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.FILL_PARENT));

		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setLightTouchEnabled(false);
		webView.loadDataWithBaseURL(assetBaseUrl, build.toString(),
				 mimeHtml, utf8Name, null);

		content.addView(webView);
	}

	/**
	 * Sets the starting state: back and forward disabled, the input and gender sections hidden,
	 * and the close button hidden in the lux edition.
	 */
	private void disableNavButtons() {
		View backBtn = findViewById(R.id.btnBack);
		backBtn.setEnabled(false);
		View forwardBtn = findViewById(R.id.btnForward);
		forwardBtn.setEnabled(false);
		
		View hiddenView = (View) findViewById(R.id.inputLayout);
		hiddenView.setVisibility(View.GONE);
		
		hiddenView = (View) findViewById(R.id.genderLayout);
		hiddenView.setVisibility(View.GONE);

		if(AppUtils.isLuxEdition()) {
			hiddenView = (View) findViewById(R.id.btnClose);
			hiddenView.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs from onCreate and again on every configuration change; each call attaches new adapter
	 * and listener instances. The full build shows ads and any other build hides them.
	 */
	private void setupViews() {
		if (AppInfo.isFullVersion) {
			showAds();
		} else {
			hideAds();
		}

		typeface = AppUtils.loadFont(getAssets(), dictionary, false);
		
		ListView listView = (ListView) findViewById(R.id.lvCard);
		if (null != listView) {
			listView.setAdapter(new UserListAdapter(this));
			listView.setOnItemClickListener(new ItemClickListener(this));
			registerForContextMenu(listView);
			listView.setOnItemLongClickListener(new ItemLongClickListener(this));
		}

		EditText edTextView = (EditText) findViewById(R.id.inputText);
		if (null != edTextView) {
			edTextView.addTextChangedListener(new InputWatcher(this, edTextView));

			// The initial text is set once, so a later call keeps what was typed.
			if (initialText.length() > 0) {
				edTextView.setText(initialText);
				initialText = "";
			}
		}

		Spinner wordTypeSpnr = (Spinner) findViewById(R.id.posSpinner);
		if (null != wordTypeSpnr) {
			wordTypeSpnr.setOnItemSelectedListener(new SpinnerSelectionListener(this));
		}

        AppUtils.setButtonClick( this, R.id.btnClose, new BackClickListener(this) );
        // Back and forward are wired to save and refresh even though disableNavButtons disabled
        // them.
        AppUtils.setButtonClick( this, R.id.btnBack, new SaveClickListener(this) );
        AppUtils.setButtonClick( this, R.id.btnForward, new RefreshClickListener(this) );
	}

	/**
	 * This method reads translations data from the trans file, associated with current word card
	 * The trans file is looked up in the sound directory first, then in the application files directory
	 */
	final void loadTransFile() {
        /* Drop the previously loaded rows */
        transRows.removeAll(transRows);

        // The file name is "<from>_<to>_<wordIndex>.trans", for example 1_2_57.trans, in the sound
        // directory or in the app's files directory.
        String soundPath = AppUtils.getSoundDirectory( getApplicationContext(), false ) + "/";
		String internalPath = getFilesDir() + "/";

		File soundDirFile = new File(soundPath + Integer.toString(fromLangCode) + "_"
				+ Integer.toString(toLangCode) + "_" + Integer.toString(wordIndex)
				+ ".trans");
		File filesDirFile = new File(internalPath + Integer.toString(fromLangCode) + "_"
				+ Integer.toString(toLangCode) + "_" + Integer.toString(wordIndex)
				+ ".trans");

		boolean inSoundDir = soundDirFile.exists();
		boolean inFilesDir = filesDirFile.exists();

		// With no file in either place, the rows stay empty after the clear above.
		if (!inSoundDir && !inFilesDir)
			return;


		File soundDirCopy = new File(soundPath,
 Integer.toString(fromLangCode) + "_" + Integer.toString(toLangCode)
				+ "_" + Integer.toString(wordIndex) + ".trans");
		File filesDirCopy = new File(internalPath, Integer.toString(fromLangCode) + "_"
				+ Integer.toString(toLangCode) + "_" + Integer.toString(wordIndex)
				+ ".trans");
		
		// The sound-directory copy wins when it exists; otherwise the files-directory copy is
		// read.
		File fromFile = (!inSoundDir || !soundDirCopy.exists()) ? filesDirCopy
				: soundDirCopy;
		
		try {
			FileReader fileReader = new FileReader(fromFile);
			if (null != fileReader) {
				BufferedReader bReader = new BufferedReader(fileReader);
				String line = null;

				while ((line = bReader.readLine()) != null) {
					// Lines written by saveTransRows end in "\t@", so each row read back has four
					// fields.
					String[] lineSplit = line.split("\t");
					transRows.add(lineSplit);
				}

				bReader.close();
				fileReader.close();
			}

            ((BaseAdapter)((ListView) findViewById(R.id.lvCard)).getAdapter()).notifyDataSetChanged();
		} catch (Throwable e) { // FileNotFoundException | IOException
		}

	}
	
	/**
	 *  This method displays current word card
	 *  Either native text views or a WebView are used, depending on system specifics 
	 */
 	private void showCurrentWord() {
 		// wordIndex is mapped through NotEmptyTrans to the dictionary entry. A missing record or
 		// word closes the activity.
 		shownIndex  = wordIndex;
 		WordRecord wr = dictionary.translate(dictionary.NotEmptyTrans.get(wordIndex));

		if (null == wr || null == wr.m_Word ) {
			finish();
			return;
		}
		
		// The native card view is used only on Eclair or Froyo when either language has a special
		// font; every other case uses the WebView page.
		if ( AppUtils.isEclairOrFroyo() &&
				(null != (eLang.getFont(dictionary.getLang(false).language, false))
						||  null != (eLang.getFont(dictionary.getLang(true).language, false))))
			showWordCard(wr);
		else {
			showWordWebView(wr);
		}
	
		loadTransFile();
	}

 	
	/**
	 * Creates the image getter on first use and then returns the same instance.
	 */
	private  UserImageGetter getImageGetter() {
	   if(imageGetter==null) {
	        imageGetter = new UserImageGetter(this);
	   }
	   return imageGetter;
    }

    /**
     * Hide all ads on page
     */
	final void hideAds() {
		hideAdView();
		hideAdPlaceholder();

	}

    /**
     * Hide AdMob view
     */
	private void hideAdView() {
		/* Hide and disable the AdMob view */
		AdView admobView = (AdView) findViewById(R.id.adView);
		admobView.setEnabled(false);
		admobView.setVisibility(View.GONE);
	}

	private void loadAdView() {
		AdView admobView = (AdView) findViewById(R.id.adView);

		// Registering this activity lets onReceiveAd hide the placeholder once an ad arrives.
		admobView.setAdListener(this);
		// the ad is loaded on the UI thread
		runOnUiThread(new AdLoadRunnable(this, admobView));
	}

    /**
     * Hide placeholder for the Ad view
     */
	private void hideAdPlaceholder() {
		/* Hide and disable the placeholder */
		View placeholderView = (View) findViewById(R.id.adPlaceholder);
		placeholderView.setEnabled(false);
		placeholderView.setVisibility(View.GONE);
	}

	/** Clear all input values from the add word section
	 */
	protected void clearInputs() {

		// Resets the text field and both spinners to their blank first entries and leaves edit
		// mode.
		EditText inputView = (EditText) findViewById(R.id.inputText);
		inputView.setText("");

		Spinner genderSpnr = (Spinner) findViewById(R.id.genderSpinner);
		genderSpnr.setSelection(0);

		Spinner typeSpnr = (Spinner) findViewById(R.id.posSpinner);
		typeSpnr.setSelection(0);
		
		selectedRow = -1;
	}

	/** Remove selected row for translation row collection and perform immediate flush
	 * to translation file. Translation data is also reloaded
	 * @param index Index of translation row to be deleted
	 */
	protected void deleteRow(int index) {
		
		// The index is a list position. Saving rewrites the file deduplicated and sorted, and the
		// reload then brings transRows back in line with disk.
		transRows.remove(index);
		saveTransRows();
		loadTransFile();
	}

	/** Load selected translation row in edit mode, populate corresponding UI fields
	 * @param row Selected Translation row
	 */
	protected void editRow(int row) {
		selectedRow = row;
		EditText inputView = (EditText) findViewById(R.id.inputText);
		inputView.setText(transRows.get(row)[0]);

        // Linear search for the row's gender tag; with no match the spinner keeps its previous
        // selection.
        int pos = 0;
		for (String tg : genderTags) {
			if (tg.equals(transRows.get(row)[2])) {
				Spinner genderSpnr = (Spinner) findViewById(R.id.genderSpinner);
				genderSpnr.setSelection(pos);
				break;
			}
            ++pos;
		}

        pos = 0;
		for (String tg : partOfSpeechTags) {
			if (tg.equals(transRows.get(row)[1])) {
				Spinner posSpnr = (Spinner) findViewById(R.id.posSpinner);
				posSpnr.setSelection(pos);
				break;
			}
            ++pos;
		}


		// Gender applies only to nouns and proper nouns; for other parts of speech the section is
		// hidden and gender reset to blank.
		if (transRows.get(row)[1].equals("N ")
				|| transRows.get(row)[1].equals("NPR ")) {
			View genderLayout = (View) findViewById(R.id.genderLayout);
			genderLayout.setVisibility(View.VISIBLE);
		} else {
			View genderLayout = (View) findViewById(R.id.genderLayout);
			genderLayout.setVisibility(View.GONE);

			Spinner genderSpnr = (Spinner) findViewById(R.id.genderSpinner);
			genderSpnr.setSelection(0);
		}
	}

	/** Save new or modified translations row to the translation file 
	 * @return false if writing the translation file failed
	 */
	protected boolean saveTransRows() {
		String soundPath = AppUtils.getSoundDirectory(
                     getApplicationContext(), false ) + "/";

		String internalPath = getFilesDir() + "/";
		File soundDir = new File(soundPath);
		boolean soundDirExists = soundDir.exists() && soundDir.isDirectory();

		File filesDir = new File(internalPath);
		boolean filesDirExists = filesDir.exists() && filesDir.isDirectory();
		
		// With neither directory present, it writes nothing and still reports success.
		if (!soundDirExists && !filesDirExists)
			return true;
	
		File transFile = new File(soundPath + Integer.toString(fromLangCode)
				+ "_" + Integer.toString(toLangCode) + "_"
				+ Integer.toString(wordIndex) + ".trans");

		// Creating the file first checks that the sound directory can take it. If the file is
		// missing, not writable or not created, the files directory is used.
		boolean fileChecked = transFile.exists();
		if (!fileChecked ) {
			try {
				transFile.createNewFile();
				fileChecked = true;
			} catch (IOException e) { } // ignore
		}

		if (!soundDirExists || !transFile.canWrite() || !fileChecked) {
            // soundPath is repointed too, so the marker files below sit beside the chosen .trans
            // file.
            soundPath = internalPath;
			transFile = new File(internalPath + Integer.toString(fromLangCode) + "_"
					+ Integer.toString(toLangCode) + "_"
					+ Integer.toString(wordIndex) + ".trans");
		}
	
		//delete old file if exists
        if (transFile.exists())
          transFile.delete();

		try {
			transFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		List<SortableEntry> list = new ArrayList<SortableEntry>();

		//remove duplicates, then sort records
		for (String[] lineSplit : transRows) {
			SortableEntry entry = new SortableEntry(lineSplit[0], lineSplit[1],
					lineSplit[2]);
			boolean found = false;

			for (SortableEntry curr : list) {
				if (curr.sortKey.equals(entry.sortKey)) {
					found = true;
					break;
				}
			}

			if (!found) {
				list.add(entry);
			}
		}

		Collections.sort(list, sortComparator);

		//populate translation list with sorted
		transRows.removeAll(transRows);
		for (SortableEntry entry : list) {
			transRows.add(new String[] { entry.word, entry.category, entry.note});
		}

		//update view
        ((BaseAdapter)((ListView) findViewById(R.id.lvCard)).getAdapter()).notifyDataSetChanged();

		try {
			FileWriter fileWriter = new FileWriter(transFile, true);
			for (String[] lineSplit : transRows) {
				// Each row is written as "word\tcategory\tnote\t@", one per line.
				String line = lineSplit[0] + "\t" + lineSplit[1] + "\t"
						+ lineSplit[2] + "\t@\n";
				fileWriter.append(line);

			}

			fileWriter.flush();
			fileWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		// An empty list leaves no file behind, so a later load finds nothing and shows an empty
		// list.
		if (transRows.size() == 0) {
			transFile.delete();
		}

		// Empty marker files whose presence flags pending work. A failure creating them returns
		// false even though the translations were already written.
		File needSendFile = new File(soundPath + "need.send");
		File needBackupFile = new File(soundPath + "need.backup");
		
		if (!needSendFile.exists()) {
			try {
				needSendFile.createNewFile();
			} catch (IOException e) { 
				e.printStackTrace();
				return false;
			} 
		}
	
		if (!needBackupFile.exists()) {
			try {
				needBackupFile.createNewFile();
			} catch (IOException e) { 
				e.printStackTrace();
				return false;
			} 
		}
		
		return true;
	}

    /**
     * The function is called to show ads for free version
     */
	public void showAds() {
		// A zero height means no ad is on screen yet, so the placeholder is shown with an upgrade
		// click handler until onReceiveAd hides it.
		AdView adView = (AdView) findViewById(R.id.adView);

		boolean noAdsShown = adView.getHeight() == 0;

		if (noAdsShown) {
			View adPlaceHolder = (View) findViewById(R.id.adPlaceholder);
			adPlaceHolder.setOnClickListener(new UpgradeClickListener(this));
			adPlaceHolder.setEnabled(true);
			adPlaceHolder.setVisibility(View.VISIBLE);
		}
		loadAdView();
	}

	@Override
	public void onReceiveAd(Ad ad) {
		hideAdPlaceholder();
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, ErrorCode errorCode) {
	}

	@Override
	public void onPresentScreen(Ad ad) {
	}

	@Override
	public void onDismissScreen(Ad ad) {
	}

	@Override
	public void onLeaveApplication(Ad ad) {
	}

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        // Only the translation list gets the edit and delete menu.
        if(v.getId() == R.id.lvCard) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.trans_context, menu);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu position is passed straight to deleteRow or editRow as a transRows index; the
        // method always reports the item as handled.
        AdapterContextMenuInfo info = (AdapterContextMenuInfo) item
                .getMenuInfo();
        if (item.getItemId() == R.id.menuDelete) {
            deleteRow(info.position);
        }
        if (item.getItemId() == R.id.menuEdit) {
            editRow(info.position);
        }
        return true;
    }
    
    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {
    	// Undoes the reversal done in onCreate before leaving, so other screens see the
    	// dictionary's original direction.
    	if(reversed) {
     			dictionary.Reverse();
     			reversed = false;
    	}
    	// Before API 5 onKeyDown calls this method and its default handling closes the activity.
    	if (Build.VERSION_CODES.ECLAIR <= Build.VERSION.SDK_INT) {
			super.onBackPressed();
		}
    	
    }
    
    @SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Before Eclair there is no back callback from the framework, so the first back press is
		// forwarded to onBackPressed here.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR
				&& keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			onBackPressed();
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Keys are handled only when TTS is available, and the first child of cardContent must be
		// a WebView. With the native card it is a FrameLayout, and the ClassCastException below
		// skips handling.
		if( AppUtils.isTtsAvailable() ) {
			LinearLayout layout = (LinearLayout)findViewById(R.id.cardContent);
			if ( layout.getChildCount() != 0 ) {
				try {
					WebView wv = ( WebView ) layout.getChildAt(0);
					WebView.HitTestResult result;
					int type;
					String url;

					switch (keyCode) {
						case KeyEvent.KEYCODE_ENTER:
							// Enter opens the link under focus, if the hit test finds an anchor
							// with a URL.
							result = wv.getHitTestResult();
							if (result != null && result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE
									&& result.getExtra() != null) {
								handleLinkUrl(result.getExtra());
							}
							break;
						case KeyEvent.KEYCODE_BUTTON_B:
							result = wv.getHitTestResult();
							if(result != null) {
								type = result.getType();
								url = result.getExtra();
								
								// B follows any anchor except a view link; on other hits it speaks
								// the current word, using a recording when one exists and TTS
								// otherwise.
								if(type == WebView.HitTestResult.SRC_ANCHOR_TYPE 
								   && null != url
								   && ! url.contains("view")) {
									handleLinkUrl(url);
								}
								else
								if( type == WebView.HitTestResult.UNKNOWN_TYPE
									|| type == WebView.HitTestResult.SRC_ANCHOR_TYPE
									|| type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE ) {
									
									try {
										int wordId = (int) dictionary.NotEmptyTrans.get(wordIndex);
										boolean toLang = false;
										if ( TtsPlayer.hasEntry(wordId, toLang, -1) )
											TtsPlayer.speakAt(wordId, toLang, -1);
										else
											AppUtils.speakWord(this, wordId, toLang); 
									} catch (java.lang.NumberFormatException  e) {
										e.printStackTrace();
									}
								}
							}
							
							break;
						case KeyEvent.KEYCODE_PAGE_UP:
							// Scrolls one page up without jumping to the top.
							wv.pageUp(false);
							break;
						case KeyEvent.KEYCODE_PAGE_DOWN:
							if ( ! wv.pageDown(false) ) {
								int offset = 1;
								int size = dictionary.NotEmptyTrans.size();
								int idx = shownIndex + offset;
							}
							break;
					}
				}
				catch ( ClassCastException e  ) {
					//left blank intentionally
				}
			}
		}
		
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);	

		// Rebuilds listeners, adapter and ad state instead of recreating the activity; the initial
		// text was already used in the first call.
		setupViews();
	}

}
