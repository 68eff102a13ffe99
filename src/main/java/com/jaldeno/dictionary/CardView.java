/*
 * Shows one dictionary entry, or a sliding run of neighbouring entries, as a card. onCreate takes
 * an entry id and language from the intent extras, and loadCurrentWord turns that id into a
 * position in dictionary.NotEmptyTrans, reversing the dictionary first if the requested source
 * language differs. It then builds the card either as stacked TextViews (showLayoutCard with
 * addRecordViews) or as one HTML page in a WebView (showWebCard with appendRecordHtml). In the
 * WebView path, htmlBuilder holds a style header followed by records, and recordLengths holds the
 * header length and then each record's length. This lets navigate, nextEntry and previousEntry add
 * or cut whole records by offset while wordIndex and transIndex mark the first and last shown
 * positions. Generated anchors use the com.jaldeno.ut scheme, and their query words (view,
 * view_um, view_int, play, say, upgrade_dlg) select the action in handleLink.
 */
package com.jaldeno.dictionary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

/**
 * Card that shows the translations of a single dictionary entry.
 */
public class CardView extends Activity implements AdListener {
	private final static String BASE_URL = "file:///android_asset/";  //$NON-NLS-1$
	private final static String MIME_TYPE = "text/html"; //$NON-NLS-1$
	private final static String ENCODING = "utf-8"; //$NON-NLS-1$	
	/**
	 * Static, so every CardView instance and the static HTML helpers share one dictionary;
	 * onCreate and onResume reassign it from Dictionary.get() and finish the activity when that is
	 * null.
	 */
	static Dictionary dictionary = Dictionary.get();
	/**
	 * Set in onCreate and read by the static lookupLink and by handleLink; it stays null until
	 * some CardView has been created.
	 */
	static Resources appResources = null;	
	/**
	 * True after loadCurrentWord called dictionary.Reverse(); onBackPressed reverses back and
	 * clears it, and openMainActivity saves positions first while it is set.
	 */
	private boolean reversed =  false;
	boolean recordDropped =  false;
	boolean contentFitted =  false;
	/**
	 * Holds an entry id (from the intent, onConfigurationChanged or onResume) until
	 * loadCurrentWord converts it with indexOf into a position in NotEmptyTrans. From then on it
	 * is the position of the first record shown, and -1 means no word was given.
	 */
	int wordIndex = -1;
	/**
	 * Position in NotEmptyTrans of the last record in the shown window; loadCurrentWord sets it
	 * equal to wordIndex, and appendRecordHtml prefixes a separator whenever the two differ.
	 */
	int transIndex = -1;
	/**
	 * Static language codes shared by all instances; onResume refreshes them from the dictionary,
	 * and they name the .trans files and key the cache lookups in lookupLink.
	 */
	private static int sourceLang = 0;
	private static int targetLang = 0;

	/**
	 * Element 0 is the length of the style header, which is also the offset where the first record
	 * starts; each later element is the length of one record in window order. Example: a 500-char
	 * header with records of 300 and 250 chars gives [500, 300, 250], and the second record starts
	 * at 800.
	 */
	private Vector<Integer> recordLengths = new Vector<Integer>();
	/**
	 * Placed between records in the WebView page; navigate checks for it at the start of the first
	 * record after sliding the window.
	 */
	private final String recordSeparator = "<hr>"; //$NON-NLS-1$
	int pageStarted = 0;
	/**
	 * Points at the builder that showWebCard created, and stays null on the TextView layout path,
	 * so loadCurrentWord only clears it when a web card was built.
	 */
	StringBuilder htmlBuilder = null;
	StringBuilder htmlBuffer = new StringBuilder(2048);
	/**
	 * Set by handleLink after opening a user-edit card, so onResume rebuilds the card from the
	 * dictionary when this activity returns.
	 */
	private boolean needsReload = false;	
	/**
	 * Direction of the last navigate call; onConfigurationChanged resets it to false before
	 * rebuilding.
	 */
	boolean navigatedForward = false;
	String shortLangName;
	int lastContentHeight = 0;
	/**
	 * Built from the target language's short name; the .trans readers use it to lowercase a word
	 * that was not found as written.
	 */
	Locale locale;
	private View.OnFocusChangeListener focusListener = new CardFocusDeselectListener(this);

    /*
    * Create bitmap with IPA text
    */
    static Bitmap textToBitmap(String text)
    {
    	// Measures the text in the phonetic font at 18px and sizes the bitmap to exactly those
    	// bounds. Drawing at (-left, -top) moves the glyphs so the top-left of the bounds lands at
    	// (0,0). Example: bounds left=1, top=-14 give drawText at (-1, 14), placing the baseline
    	// 14px down. Callers wrap the text in brackets, so it is never empty.
    	Rect textBounds = new Rect();
    	Paint textPainter = new Paint();
    	textPainter.setTypeface(loadPhoneticFont());
    	textPainter.setTextSize(18);

        textPainter.setSubpixelText(true);
        textPainter.setAntiAlias(true);
    	 
    	textPainter.getTextBounds(text, 0, text.length(), textBounds);

    	Canvas canvas = new Canvas();
    	Bitmap bitmap = Bitmap.createBitmap(textBounds.width(), textBounds.height(), Bitmap.Config.ARGB_8888);
    	canvas.setBitmap(bitmap);
    	canvas.drawText(text, -textBounds.left, -textBounds.top, textPainter);
    	
    	return bitmap;
    }

    /**
     * Indexed by a sex code: index 0 is the empty label, and the 14 entries cover codes 0 to 13.
     */
    private static final String[] GENDER_LABELS = new String[] {"", "[m] ", "[n] ", "[f] ", "[mn] ", "[mf] ", "[nf] ", "[pl] ", "[mpl] ", "[npl] ", "[fpl] ", "[mfpl] ", "[mnpl] ", "[nfpl] "}; //$NON-NLS-1$
	    
	/**
	 * Codes at or past the end of the table yield an empty label; for example code 3 gives "[f] "
	 * and code 20 gives "".
	 */
	static String genderLabel(int sexCode) {
		return (sexCode < GENDER_LABELS.length) ? GENDER_LABELS[sexCode] : ""; //$NON-NLS-1$
	}

	/**
	 * Builds an anchor to viewUrl, with showTarget choosing which side's language code goes into
	 * the link. highlight colours the label red. When the target language is right-to-left, the
	 * label is wrapped in U+202B (right-to-left embedding) and U+202C (pop directional formatting)
	 * so it keeps its direction inside mixed text.
	 */
	static String wordLink(int lineID, String label, boolean user, boolean highlight, boolean showTarget) {
		return "<a href=\"" + viewUrl(lineID, user, showTarget) + "\"" + (highlight ? " style=\"color:#FF0000\"" : "") + ">" + (dictionary.isRTL(true) ? "\u202b" :"") + label + (dictionary.isRTL(true) ? "\u202c" :"") + "</a>"; //$NON-NLS-6$ //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-7$ //$NON-NLS-9$
	}

	/**
	 * getEntry's second argument selects the target side when true and the source side when false.
	 */
	private String entryText(int entryIndex, boolean bEndLang) {
		return dictionary.getEntry(entryIndex, bEndLang);
	}

	/**
	 * Returns "" unless the full-version flag is set, a recorded sound exists, or TTS can speak
	 * the text. With the flag set, the link shows the sound-off icon and carries upgrade_dlg,
	 * which handleLink turns into the upgrade dialog. Otherwise it uses "play" for a recorded
	 * sound or "say" for TTS, and word, lang and rom_id are appended as parameters. The icon file
	 * names are relative, so they resolve against BASE_URL in a WebView and through imageGetter in
	 * a TextView.
	 */
	static String speakerLink(int entryIndex, boolean bEndLang, int romId, String text) {
		boolean soundFound = TtsPlayer.hasEntry(entryIndex, bEndLang, romId);
		boolean ttsFound = false;
		// A null text skips the TTS check, so only a recorded sound or the full-version flag can
		// produce a link.
		ttsFound = text == null ? false : TtsPlayer.isTtsAvailable(bEndLang, text);

		if (AppInfo.isFullVersion || soundFound || ttsFound) {
			StringBuilder buff = new StringBuilder();
			Uri.Builder uriB = new Uri.Builder();
			
			uriB.scheme("com.jaldeno.ut"); //$NON-NLS-1$
			
			String icon;
			if (AppInfo.isFullVersion) {
				icon = "btn_soundoff.png"; //$NON-NLS-1$
				uriB.encodedQuery("upgrade_dlg"); //$NON-NLS-1$
			}
			else {
				icon = soundFound ? "btn_play_tv.png" : "btn_play.png"; //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-1$
				uriB.encodedQuery(soundFound ? "play" : "say"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			
			uriB.appendQueryParameter("word", Integer.toString(entryIndex)); //$NON-NLS-1$
			uriB.appendQueryParameter("lang", Integer.toString(dictionary.getLanguageCode(bEndLang).value)); //$NON-NLS-1$
			uriB.appendQueryParameter("rom_id", Integer.toString(romId)); //$NON-NLS-1$
			buff.append("&nbsp;&nbsp;&nbsp;").append("<a href = \"").append(uriB.toString()).append("\"><img src=\"").append(icon).append("\">").append("</a>"); //$NON-NLS-6$ //$NON-NLS-2$ //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-5$ //$NON-NLS-7$
			return buff.toString();
		}
		else
			return ""; //$NON-NLS-1$
	}

	/**
	 * The query starts with "view", or "view_um" for user-edit links; handleLink tells these apart
	 * by substring, so the word and lang parameters follow the action word.
	 */
	private static String viewUrl(int entryIndex, boolean user, boolean bEndLang) {
		Uri.Builder uriB = new Uri.Builder();
		
		uriB.scheme("com.jaldeno.ut"); //$NON-NLS-1$
		uriB.encodedQuery("view" + (user ? "_um" : "")); //$NON-NLS-2$ //$NON-NLS-1$ //$NON-NLS-3$
		uriB.appendQueryParameter("word", Integer.toString(entryIndex)); //$NON-NLS-1$
		uriB.appendQueryParameter("lang", Integer.toString(dictionary.getLanguageCode(bEndLang).value)); //$NON-NLS-1$
		
		return uriB.toString();
	}
	
	@SuppressLint("InlinedApi")
	private static String bitmapToDataUri(Bitmap bitmap)
    {
    	// PNG is lossless, so the quality argument has no effect. The Base64 text is embedded as a
    	// data URI for an img src, and a null encoding yields "".
    	ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    	bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
    	String encoded = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
        return (encoded != null ? String.format("data:image/png;base64,%1$s", encoded) : ""); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
	/**
	 * Empty content yields "", so a suffix such as a sound link is dropped with it. Example:
	 * wrapDiv("cat", "fst", s) gives <div class="fst">cat s</div>, and an empty style gives a
	 * plain <div>.
	 */
	private static String wrapDiv(String content, String style, String suffix) {
		if (style.length() > 0)
			return content.length() == 0 ? "" : "<div class=\"" + style + "\">" + content + suffix + "</div>"; //$NON-NLS-1$ //$NON-NLS-4$ //$NON-NLS-2$ //$NON-NLS-3$
        else
            return content.length() == 0 ? "" : "<div>" + content + suffix + "</div>";
	}
    
	/**
	 * Null or empty content yields ""; otherwise the content is bracketed in a font tag.
	 * colorForPos can return "", which leaves the color attribute empty.
	 */
	private static String bracketed(String content, String color, boolean nbsp) {
		return content == null || content.length() == 0 ? "" : "<font color=\"" + color + "\">[" + content + "]</font>"; //$NON-NLS-4$ //$NON-NLS-2$ //$NON-NLS-1$ //$NON-NLS-3$
	}
    
	/**
	 * The font is always black; the "rom" class applies the FreeSerif rule from showWebCard's
	 * style header.
	 */
	static String romanTag(String roman, boolean nbsp) {
		return roman == null || roman.length() == 0 ? ""  //$NON-NLS-2$ //$NON-NLS-1$
				: "<font color=\"black\" class=\"rom\">[" + roman + "]</font>"; //$NON-NLS-1$ //$NON-NLS-5$ //$NON-NLS-3$
	}

	/**
	 * Produces CSS declarations for one side: bEndLang true is the target language and false the
	 * source. They include the eLang font with fallbacks, 20px text in the special edition,
	 * alignment and direction from rightToLeft, and word wrapping. Example for a right-to-left
	 * side without a font: "text-align:right; direction:rtl;word-wrap:break-word;".
	 */
	static String langStyle(boolean bEndLang) {
		LanguageInfo langInf = dictionary.getLang(bEndLang);
		String divAttrs = ""; //$NON-NLS-1$
		String fontName = eLang.getFont(langInf.language, false);
		if (fontName != null) {
			divAttrs = "font-family: '" + fontName + "', Verdana, sans-serif;"; //$NON-NLS-1$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-2$
		}

		if (AppUtils.isSpecialEdition()) {
			divAttrs += "font-size: 20px;";
		}

		divAttrs += langInf.rightToLeft ? "text-align:right; direction:rtl;" : "text-align:left; direction:ltr;"; //$NON-NLS-1$ //$NON-NLS-2$
		divAttrs +="word-wrap:break-word;";
		return divAttrs;
	}
	
	/**
	 * Does nothing when called with a WordList. Positions are saved before leaving while the
	 * dictionary is reversed, and FLAG_ACTIVITY_CLEAR_TOP brings an existing Main forward and
	 * removes the activities above it.
	 */
	void openMainActivity(Context context) {
		if (!(context instanceof WordList)) {
			if (reversed)
				savePositions();
			Intent intent = new Intent(context, Main.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("isPopUpUpdateSkip", true);
			context.startActivity(intent);
		}
	}

	/**
	 * Layout-path counterpart of appendRecordHtml: each block becomes its own TextView in ll
	 * instead of HTML text. Both typefaces and directions are read once up front. The title is
	 * bold at 1.2 scale, and it is followed by the romanisation, then the dictionary translations
	 * and user entries, or else translations read from a .trans file.
	 */
	void addRecordViews(LinearLayout ll, WordRecord record) {
		Typeface defTypeface = AppUtils.loadFont(getAssets(), dictionary, false);
		Typeface typefaceTo = AppUtils.loadFont(getAssets(), dictionary, true);
		boolean rtlFrom = dictionary.isRTL(false);
		boolean rtlTo = dictionary.isRTL(true);
		   	
    	String strTitle = AppUtils.replaceLabelPrefix(record.m_Word, null);    	
    	addTextView(ll, "<b>" + strTitle + "</b>", defTypeface, 15, 0, 1.2f, rtlFrom); //$NON-NLS-1$ //$NON-NLS-2$
    	
    	if(record.m_Roman.length() != 0)
    		addTextView(ll,  wrapDiv("[" + record.m_Roman + "]", "", ""), defTypeface, 0, 0, 1.0f, rtlFrom); //$NON-NLS-1$ //$NON-NLS-2$

		// When editing is off, this branch runs even for a record without translations, so the
		// .trans file is read only in editable mode when the record has no translations.
		if (record.getTransCount() > 0 || !Settings.editable) {
	    	for (Transcription tr : record.m_Transcriptions) {
	    		if (tr.m_Transcription != null && tr.m_Transcription.length() != 0)
	    			addTextView(ll,  "[" + tr.m_Transcription + "]", loadPhoneticFont(), 0, 0, 1.1f, false); //$NON-NLS-1$ //$NON-NLS-2$
				
	    		StringBuilder sb = new StringBuilder(1024);
	    		// Computed inside the transcription loop, so the title's sound link is repeated
	    		// once for each transcription.
	    		String titleSoundLink = speakerLink(record.m_DictId, false, -1, strTitle);
				if (titleSoundLink.length() != 0)
					sb.append(titleSoundLink).append("<br/><br/>"); //$NON-NLS-1$
				
            	// Each part of speech gets an italic label from posTag plus its gender, followed
            	// by one line per translation with gender, link, speaker icon and romanisation.
            	for (POSElement pe : tr.m_Meanings) {
					sb.append("<i>").append(posTag(pe.m_POFS)).append(genderLabel(pe.m_Sex)).append("</i><br/>"); //$NON-NLS-2$ //$NON-NLS-1$
					for (Translation tran : pe.m_Translations) {
						sb.append("\225 "); //$NON-NLS-1$
                		sb.append(genderLabel(tran.m_Sex));
                		sb.append(wordLink(tran.m_DictId, tran.m_Translation, false, false, true));
                		sb.append(speakerLink(tran.m_DictId, true, tran.m_RomId, entryText(tran.m_DictId, true))).append("&nbsp");
                		sb.append(romanTag(tran.m_Romanisation, true));
                		sb.append("<br/>"); //$NON-NLS-1$
                	}
                }
				
            	addTextView(ll, sb.toString(), typefaceTo, 0, 0, 1.0f, rtlTo);
        	}

			if (Settings.editable) {
				// User translations from dictionary.UserTrans are grouped by part of speech. The
				// "***" sentinel differs from ordinary part-of-speech text, so the first entry
				// always opens a group. Example: parts n, n, v give a header for n, a first entry
				// without a separator, a second prefixed with ";", then a header for v.
				ArrayList<ServerEntry> array = dictionary.UserTrans.get(record.m_DictId).getEntries();
				boolean firstInGroup = true;
				String last_pos_appended = "***"; //$NON-NLS-1$
				
				for (ServerEntry se : array) {
					StringBuilder sb = new StringBuilder(1024);
					int lineID = se.id;
				    String value = dictionary.getEntry(se.id, true);
					String pos = se.pos;
					
					if(!pos.trim().equals(last_pos_appended)) {
						sb.append("<br/>\n");
						if(pos.trim().length() > 0) {
							sb.append("<i>").append(posHtml(pos) +"<br/>\n").append("</i>");
						}
						last_pos_appended = pos.trim();
						firstInGroup = true;
					}
					
					if(firstInGroup) {
						firstInGroup = false;
					}
					else {
						sb.append(";\n&nbsp");
					}
					sb.append("<font class=\"").append("sec").append("\">").append(wordLink(lineID, value, false, true, true)).append("</font>");
					String soundLink = speakerLink(lineID, true, -1, value);
					
					if (soundLink.length() != 0)
						sb.append(soundLink);
					// Each user entry is its own TextView, so the ";" separator begins the next
					// view rather than joining one line.
					addTextView(ll, sb.toString(), typefaceTo, 0, 0, 1.0f, rtlTo);			
				}
			}
	   	}
		else {
    		// The file is named <sourceLang>_<targetLang>_<entry id>.trans, e.g. 1_2_345.trans,
    		// and may sit in the sound directory or the app's files directory.
    		String soundPath = AppUtils.getSoundDirectory(getApplicationContext(), false) + "/"; //$NON-NLS-1$
    		String innerPath = getFilesDir() + "/"; //$NON-NLS-1$

    		File soundFile = new File(soundPath + Integer.toString(sourceLang) + "_" + Integer.toString(targetLang) + "_" + Integer.toString(record.m_DictId) + ".trans"); //$NON-NLS-4$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-1$
    		File innerFile = new File(innerPath + Integer.toString(sourceLang) + "_" + Integer.toString(targetLang) + "_" + Integer.toString(record.m_DictId) + ".trans"); //$NON-NLS-4$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-1$

    		// The section is printed if either copy exists.
    		boolean needPrintSoundSection = soundFile.exists();
    		boolean needPrintInnerSection = innerFile.exists();
    		String titleSoundLink = speakerLink(record.m_DictId, false, -1, strTitle);
    	
    		StringBuilder sb = new StringBuilder(1024);
			if (titleSoundLink.length() != 0) {
				sb.append(titleSoundLink).append("<br/><br/>"); //$NON-NLS-1$
			}
    		// The title's sound link gets its own TextView, which is empty when speakerLink
    		// returned "".
    		addTextView(ll, sb.toString(), typefaceTo, 0, 0, 1.0f, rtlTo);

    		if (needPrintSoundSection || needPrintInnerSection) {
    			File readFile = new File(soundPath, Integer.toString(sourceLang) + "_" + Integer.toString(targetLang) + "_" + Integer.toString(record.m_DictId) + ".trans"); //$NON-NLS-4$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-1$
    			// The sound-directory copy is preferred; the files-directory copy is read when the
    			// first is absent.
    			if (!needPrintSoundSection || !readFile.exists()) {
    				readFile = new File(innerPath, Integer.toString(sourceLang) + "_" + Integer.toString(targetLang) + "_" + Integer.toString(record.m_DictId) + ".trans"); //$NON-NLS-4$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-1$
    			}
    			try {
    				FileReader stream = new FileReader(readFile);
    				boolean firstInGroup = true;
    				if (stream != null) {
    					BufferedReader br = new BufferedReader(stream);
    					String input;
    					boolean firstHeading = true;
						String last_pos_appended = "***"; //$NON-NLS-1$
						
    					while((input=br.readLine()) != null) {
							sb =  new StringBuilder(1024);
	    					// Each line needs tab-separated fields: the word, a part of speech,
	    					// and a note shown in red brackets. String.split drops trailing empty
	    					// strings, so a line whose note is empty also has too few parts. The
	    					// resulting exception is caught below and ends the file loop.
	    					String[] partString = input.split("\t"); //$NON-NLS-1$
	    					if(!partString[1].trim().equals(last_pos_appended)) {
								if(firstHeading) {
									firstHeading = false;
								}
								else { 
									sb.append("<br/>\n");
								}
								firstInGroup = true;
								if(partString[1].trim().length() > 0) {
									sb.append("<i>").append(posHtml(partString[1]) + "<br/>\n").append("</i>");
								}
								last_pos_appended = partString[1].trim();
							}

	    					String value = partString[0];
	    		    		// The word is looked up as written in the target language. If that
	    		    		// fails and lowercasing with the target locale changes it, the
	    		    		// lowercase form is tried and, if found, displayed.
	    		    		int line = dictionary.find(value, true, true);
	    		    		
	    		    		if (line == -1 && !value.toLowerCase(locale).equals(value)) {
	    		    			line = dictionary.find(value.toLowerCase(locale), true, true);
	    		    			if(line != -1){
	    		    	    		value = value.toLowerCase(locale);
	    	    		    	}
	    		    		}
		        			
	    		    		if(firstInGroup) {
								firstInGroup = false;
							}else {
								sb.append(";\n&nbsp");
							}
	    					
	    		    		// A word not found in the dictionary gets no sound link and is shown
	    		    		// as plain red text instead of a link.
	    		    		String soundLink = line == -1 ? "" : speakerLink(line, true, -1, value);

	    		    		sb.append("<font class=\"").append("sec").append("\">").append(dictionary.isRTL(true) ? "\u202b" :"");
							if (line != -1) {
								sb.append(wordLink(line, value, false, true, true));
							}
							else {
								sb.append(colorFont(partString[0], "red", true)); //$NON-NLS-1$ //$NON-NLS-2$
							}
							sb.append(dictionary.isRTL(true) ? "\u202c" :"").append("</font>");
							if (partString[2].length() > 0) {
								sb.append("\u00a0").append(colorFont("[" + partString[2].trim() + "]", "red", true)); //$NON-NLS-1$
							}
	    								
							sb.append(soundLink).append("&nbsp"); //$NON-NLS-1$
	    					
	    					addTextView(ll, sb.toString(), typefaceTo, 0, 0, 1.0f, rtlTo);
    					}
    					br.close();
    					stream.close();
    				}
    			} catch (Throwable t) { }

		    	// Reached only when a .trans file existed. It adds a user-edit link (view_um) for
		    	// this record and the online-lookup link for the title.
		    	sb = new StringBuilder(1024);
				sb.append("<br/>\n").append(wordLink(record.m_DictId, "<i>" + getString(R.string.edit_record) + "</i>", true, false, false)).append("<br/>\n"); //$NON-NLS-2$ //$NON-NLS-1$
				addTextView(ll,  sb.toString(), typefaceTo, 0, 0, 1.0f, rtlTo);			
		    	addTextView(ll, new StringBuilder(1024).append(lookupLink(strTitle, true)).toString(), typefaceTo, 0, 0, 1.0f, rtlTo);
    		}
    	}
	}
	
	/**
	 * HTML is parsed with imageGetter so the speaker icons' img tags get drawables. Each URLSpan
	 * is swapped for a CardLinkSpan over the same range with the same flags, so taps go to this
	 * activity instead of opening a browser. The cast to Spannable relies on fromHtml returning a
	 * mutable spannable.
	 */
	private void addTextView(LinearLayout ll, String content, Typeface typeface, int paddingTop, int paddingBottom, float scale, boolean rtl) {
		TextView tv = new TextView(this, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT
		);
		
		tv.setLayoutParams(params);
		tv.setTypeface(typeface);
		Spanned span = Html.fromHtml(content, imageGetter(), null);
		URLSpan[] urlsToReplace = span.getSpans(0, span.length(), URLSpan.class);
		Spannable sp = (Spannable)span;
		
		for (URLSpan url : urlsToReplace){
			sp.setSpan(new CardLinkSpan(this, url.getURL()), span.getSpanStart(url), span.getSpanEnd(url), span.getSpanFlags(url));
			sp.removeSpan(url);
		}
        
		tv.setText(span);
        
		// Lines get 0.2px extra spacing and a 1.1 multiplier. The size is the current size × 1.1 ×
		// scale, so a 14px default becomes 18.48px for the title (scale 1.2).
		tv.setLineSpacing(0.2f, 1.1f);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * 1.1f * scale);
		// Makes the background drawn behind a pressed link invisible.
		tv.setHighlightColor(Color.TRANSPARENT);	
		tv.setPadding(15, paddingTop, 2, paddingBottom);
		// Without LinkMovementMethod the link spans would not receive clicks.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
	        
		ll.addView(tv); 		
	}
	
	/**
	 * Builds content → FrameLayout → ScrollView → vertical TranslationRowLayout holding the
	 * record's TextViews. A ZoomLayout with a ZoomButtonsController is laid over them in the
	 * bottom-right corner of the same frame, and the activity finishes if the layout lacks
	 * card_content.
	 */
	@SuppressLint("NewApi")
	private void showLayoutCard(WordRecord record) {
		LinearLayout content = (LinearLayout)findViewById(R.id.card_content);		
		if (null == content) {
			finish();
			return;
		}
		
		content.removeAllViews();
		
		FrameLayout fl = new FrameLayout(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        fl.setLayoutParams(params);
        content.addView(fl);
		
		ScrollView sv = new ScrollView(this);
		params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		sv.setLayoutParams(params);
		fl.addView(sv);
		
        TranslationRowLayout ll = new TranslationRowLayout(this, this, fl);
        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(params);
        ll.setOrientation(LinearLayout.VERTICAL);
        sv.addView(ll);
        
		addRecordViews(ll, record);

		// Leaves 35px below the last row.
		ll.setPadding(0, 0, 0, 35);
		
        final ZoomLayout zoom = new ZoomLayout(this, this);
        final ZoomButtonsController zbc = new ZoomButtonsController(zoom);
        zoom.zoomController = zbc;
        zbc.setOnZoomListener(new CardZoomListener(this, zbc, ll));
        zbc.setZoomSpeed(500);
        zbc.setAutoDismissed(true);
        zbc.setVisible(true);   	
		ViewGroup.LayoutParams zoomParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		zoom.setLayoutParams(zoomParams);
		zoom.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        fl.addView(zoom);
       
        // The touch listener is set on the children that exist now and on the frame; views added
        // to ll later would not get it.
        CardTouchListener cl = new CardTouchListener(this, zbc);
        View v;
        int i = 0;
        while (ll.getChildCount() != i) {
        	v = ll.getChildAt(i);
        	v.setOnTouchListener(cl);
        	i++;
        }
        fl.setOnTouchListener(cl);
        
        // Marks the content view to be laid out again on the next layout pass.
        content.forceLayout();        
	}
	
	/**
	 * Appends one record to builder and pushes its length onto recordLengths, so callers can later
	 * cut it out by offset. The length includes the leading separator, which is added whenever
	 * wordIndex and transIndex differ. showWebCard calls this with them equal, and nextEntry and
	 * navigate call it after the window has grown.
	 */
	private void appendRecordHtml(StringBuilder builder, WordRecord record) {
		int startSize = builder.length();
		String strTitle = AppUtils.replaceLabelPrefix(record.m_Word, null);		
		String titleSoundLink = speakerLink(record.m_DictId, false, -1, strTitle);			
		
		// phon is true when the first transcription is non-empty. In that case the title's sound
		// link follows each transcription line instead of sitting in the title div.
		boolean phon = record.m_Transcriptions.length > 0 && record.m_Transcriptions[0].m_Transcription != null && record.m_Transcriptions[0].m_Transcription.length() != 0;
		if (wordIndex != transIndex) builder.append(recordSeparator); //$NON-NLS-1$
			builder.append(wrapDiv(strTitle, "fst", phon ? "" : titleSoundLink) ).append("\n"); //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
			
			if (record.m_Roman.length() != 0) {
				builder.append(wrapDiv("[" + record.m_Roman + "]", "rom", "")) //$NON-NLS-4$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-1$ //$NON-NLS-5$
				.append("<br/>") //$NON-NLS-1$
				.append("\n");		//$NON-NLS-1$
			}

			if (record.getTransCount() > 0 || !Settings.editable) {
				boolean first = true;
	        	for (Transcription tr : record.m_Transcriptions) {
	        		if (phon) {
	        			if (first)
	        				first = false;
	            		else
				            builder.append("<br/>"); //$NON-NLS-1$
            
	        			// Outside Eclair and Froyo the transcription is text in the .phon class;
	        			// on those versions it is drawn with the phonetic font into a PNG data URI
	        			// and shown as an image.
	        			if (!AppUtils.isEclairOrFroyo())
	        				builder.append("<font class=\"phon\">[") //$NON-NLS-1$
				        	.append(tr.m_Transcription)
				        	.append("]</font>\n"); //$NON-NLS-1$
	        			else 
	        				builder.append("<img src=\"") //$NON-NLS-1$
	        				.append(textImageUri("[" + tr.m_Transcription + "]")) //$NON-NLS-2$
	        				.append("\"/>\n"); //$NON-NLS-1$
	        			
	            		if (titleSoundLink.length() > 0)
	            			builder.append(titleSoundLink).append("<br/>\n"); //$NON-NLS-1$
	        		}

	        		// Translations under one part of speech share a single div with class sec,
	        		// separated by ";". The closing tag is written only when at least one
	        		// translation opened the div.
	        		for (POSElement pe : tr.m_Meanings) {
	            		builder.append("<i>").append(posTag(pe.m_POFS)).append(genderLabel(pe.m_Sex)).append("</i>\n"); //$NON-NLS-1$ //$NON-NLS-3$ //$NON-NLS-2$
	            		builder.append("<br/>\n"); //$NON-NLS-1$
	            		boolean firstTran = true;
	            		for (Translation tran : pe.m_Translations) {
	                		if (firstTran) {
				            	builder.append("<div class=\"") //$NON-NLS-1$
				            	.append("sec")
				            	.append("\">"); //$NON-NLS-1$ //$NON-NLS-2$
				            	firstTran = false;
	                		}
	                		else {
	                			builder.append(";\n&nbsp");
	                		}
	                		String gender = genderLabel(tran.m_Sex);
	                		
	                		if (gender.length() > 0) 
	                			builder.append(gender); 
	    					builder.append("<font class=\"").append("sec").append("\">").append(wordLink(tran.m_DictId, tran.m_Translation, false, false, true)).append("</font>"); //$NON-NLS-1$
	    					// For a right-to-left target the speaker icon comes before the
	    					// romanisation; otherwise the romanisation comes first, after a space.
	    					if(dictionary.isRTL(true)) {
	    						builder.append(speakerLink(tran.m_DictId, true, tran.m_RomId, entryText(tran.m_DictId, true))).append("&nbsp"); //$NON-NLS-1$
	    						builder.append(romanTag(tran.m_Romanisation, true)).append("\n"); //$NON-NLS-1$
	    					}
	    					else {
	    						builder.append(" ").append(romanTag(tran.m_Romanisation, true)); //$NON-NLS-1$
	    						builder.append(speakerLink(tran.m_DictId, true, tran.m_RomId, entryText(tran.m_DictId, true)));
	    					}
	    				}
	            		if (!firstTran) 
	            			builder.append("</div>"); //$NON-NLS-1$
	            		builder.append("<br/>\n"); //$NON-NLS-1$
	               	}
	        	}
			
				// Same grouping by part of speech as in addRecordViews, but inline in one HTML
				// flow.
				if (Settings.editable) {
					ArrayList<ServerEntry> array = dictionary.UserTrans.get(record.m_DictId).getEntries();
					boolean firstInGroup = true;
					String last_pos_appended = "***"; //$NON-NLS-1$
					
					for (ServerEntry se : array) {
						int lineID = se.id;
					    String value = dictionary.getEntry(se.id, true);
						String pos = se.pos;						
						if(!pos.trim().equals(last_pos_appended)) {
							builder.append("<br/>\n"); //$NON-NLS-1$
							if(pos.trim().length() > 0) {
								builder.append("<i>").append(posHtml(pos) +"<br/>\n").append("</i>");
							}
							last_pos_appended = pos.trim();
							firstInGroup = true;
						}
						
						if(firstInGroup) {
							firstInGroup = false;
						}else {
							builder.append(";\n&nbsp");
						}
						builder.append("<font class=\"").append("sec").append("\">").append(wordLink(lineID, value, false, true, true)).append("</font>");
										
						String soundLink = speakerLink(lineID, true, -1, entryText(lineID, true));
						builder.append(soundLink);
					}
				}
        	}
        	
    		// Unlike addRecordViews, the web path reads the .trans file in editable mode even when
    		// the record already has translations. count tallies the lines appended.
    		if (Settings.editable) {
        		String soundPath = AppUtils.getSoundDirectory(getApplicationContext(), false) + "/"; //$NON-NLS-1$
        		String innerPath = getFilesDir() + "/"; //$NON-NLS-1$
        		
                File soundFile = new File(soundPath + Integer.toString(sourceLang) + "_" + Integer.toString(targetLang) + "_" + Integer.toString(record.m_DictId) + ".trans"); //$NON-NLS-4$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-1$
                File innerFile = new File(innerPath + Integer.toString(sourceLang) + "_" + Integer.toString(targetLang) + "_" + Integer.toString(record.m_DictId) + ".trans"); //$NON-NLS-4$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-1$
                
                boolean needPrintSoundSection = soundFile.exists();
                boolean needPrintInnerSection = innerFile.exists();
                
                int count = 0; 
                if (needPrintSoundSection || needPrintInnerSection) {
                	File readFile = new File(soundPath, Integer.toString(sourceLang) + "_" + Integer.toString(targetLang) + "_" + Integer.toString(record.m_DictId) + ".trans"); //$NON-NLS-4$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-1$
                	if (!needPrintSoundSection || !readFile.exists()) {
                		readFile = new File(innerPath, Integer.toString(sourceLang) + "_" + Integer.toString(targetLang) + "_" + Integer.toString(record.m_DictId) + ".trans"); //$NON-NLS-4$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-1$
                	}
                	try {		                	
		            	FileReader stream = new FileReader(readFile);
		            	if (stream != null) {
		                	BufferedReader br = new BufferedReader(stream);
		                	String input;
		                	boolean firstHeading = true;
		                	boolean firstInGroup = true;
							String last_pos_appended = "***"; //$NON-NLS-1$
							
		                	while((input=br.readLine())!=null) {
		                		String[] partString = input.split("\t"); //$NON-NLS-1$
		                		// The first part-of-speech heading gets no leading break; each
		                		// later change of part of speech adds a break and resets the ";"
		                		// separator.
		                		if(!partString[1].trim().equals(last_pos_appended)) {
									if(firstHeading) {
										firstHeading = false;
									} else {
										builder.append("<br/>\n"); //$NON-NLS-1$
									}
									firstInGroup = true;
									if(partString[1].trim().length() > 0) {
										builder.append("<i>").append(posHtml(partString[1]) + "<br/>\n").append("</i>");
									}
									last_pos_appended = partString[1].trim();
								}
		                		if (firstInGroup) {
									firstInGroup = false;
								} else {
									builder.append(";\n&nbsp");
								}
		                		
								String value = partString[0];				
								int line = dictionary.find(value, true, true);
								
			    		    	if (line == -1 && !value.toLowerCase(locale).equals(value)) {
			    		    		line = dictionary.find(value.toLowerCase(locale), true, true);
			    		    		if(line != -1) {
			    		    			value = value.toLowerCase(locale);
				    		    	}
			    		    	} 
			    		    	
				    			String soundLink = "";
				    			if(line != -1) {
				    				soundLink = speakerLink(line, true, -1, value);
			    				}
			    				
								builder.append("<font class=\"").append("sec").append("\">");
								builder.append(dictionary.isRTL(true) ? "\u202b" :"");
		    		    	
								if (line != -1) {
									builder.append(wordLink(line, value, false, true, true));
								}
								else {
									builder.append(colorFont(partString[0], "red", true)); //$NON-NLS-1$
								}
		    		    		builder.append(dictionary.isRTL(true) ? "\u202c" :"").append("</font>");
				    			if (partString[2].length() > 0) {
				    				builder.append("\u00a0").append(colorFont("[" + partString[2].trim() + "]", "red", true)); //$NON-NLS-1$
				    			}
				    			
				    			builder.append(soundLink).append("&nbsp");
					    		count++;
		                	}
		                	br.close();
		                	stream.close();
		                }
                	} catch (Throwable t) {}
                }
                
	    		// The edit link appears when the record has no translations, or when the file
	    		// added at least one line.
	    		if (record.getTransCount() == 0 || count > 0) {
					builder.append("<br/>\n").append(wordLink(record.m_DictId, "<i>" + getString(R.string.edit_record) + "</i>", true, false, false)).append("<br/>\n"); //$NON-NLS-2$ //$NON-NLS-1$
	       		}
    		}
            
	    	// lookupLink can return "", in which case nothing is appended.
	    	builder.append(lookupLink(strTitle, true));
    	// Stored length = everything appended since startSize, including any leading separator.
    	recordLengths.add(builder.length() - startSize);
	}
	
	/**
	 * Extends the window by one record at the end and reloads the whole page. The next button
	 * stays enabled only if another record follows. When the window already reaches the end of
	 * NotEmptyTrans, the WebView height is set to FILL_PARENT and false is returned.
	 */
	boolean nextEntry(WebView wv) {
		
		boolean appended = true;
	    
    	if ((transIndex + 1) < dictionary.NotEmptyTrans.size()) {    		
    		++transIndex;
    		findViewById(R.id.btn_next).setEnabled((transIndex + 1) < dictionary.NotEmptyTrans.size());

    		WordRecord record = dictionary.translate(dictionary.NotEmptyTrans.get(transIndex));
    		if (!Settings.editable) {
	    		while (record.getTransCount() == 0 && transIndex < dictionary.NotEmptyTrans.size()) {
	    			// transIndex is an int, so List.remove(int) removes by position. The record
	    			// that moves into that position is translated next, so empty records are
	    			// dropped from NotEmptyTrans itself.
	    			dictionary.NotEmptyTrans.remove(transIndex);
	    			record = dictionary.translate(dictionary.NotEmptyTrans.get(transIndex));			    			
	    		}
    		}
    		
	    	appendRecordHtml(htmlBuilder, record);
	        wv.loadDataWithBaseURL(BASE_URL, htmlBuilder.toString(), MIME_TYPE, ENCODING, null);
		}
    	else {
    		ViewGroup.LayoutParams lp = wv.getLayoutParams();
	        lp.height = ViewGroup.LayoutParams.FILL_PARENT;
	        wv.setLayoutParams(lp);
	        appended = false;
    	}
    	
		return appended;
	}
	
    /**
     * Part-of-speech codes are looked up one lower, so code 1 reads getPOF(0); the label is
     * coloured by colorForPos.
     */
    private String posTag(int pofIndex) {
    	String strToPrint = dictionary.getPOF(pofIndex - 1);
    	return bracketed(strToPrint, colorForPos(strToPrint), true);
    }
    
	/**
	 * Returns "" when no bitmap was produced; otherwise a PNG data URI.
	 */
	static String textImageUri(String text) {
		Bitmap bitmap = textToBitmap(text);
		return bitmap == null ? "" : bitmapToDataUri(bitmap); //$NON-NLS-1$
	}
	
	/**
	 * Null or empty text yields "", so an empty note adds nothing.
	 */
	private static String colorFont(String text, String color, boolean nbsp) {
		if (null == text || text.length() == 0)
			return ""; //$NON-NLS-1$
		StringBuilder builder = new StringBuilder(256);
		builder.append("<font color=\"") //$NON-NLS-1$
		.append(color).append("\">") //$NON-NLS-1$
		.append(text).append("</font>"); //$NON-NLS-1$

        return builder.toString();
    }

	/**
	 * The only caller passes internet = true. In that case the link is built only when the cache
	 * holds a non-empty translation for the word under the current language pair, and the inner
	 * check always passes. The word parameter carries findNotEmptyTrans's index. The query is
	 * view_int, plus "_locked" under the full-version flag, which handleLink turns into the
	 * upgrade dialog.
	 */
	private static String lookupLink(String word, boolean internet) {
		int index = dictionary.findNotEmptyTrans(word, true, 1, true);
		StringBuilder builder = new StringBuilder(256);

		if (!(internet && Main.cacheStore.findTranslation(sourceLang, targetLang, word).length() == 0) && !(!internet && index < 0)) {
			if (internet || (!internet && dictionary.translate(index).m_Word.equals(word))) {
				Uri.Builder uriB = new Uri.Builder();
				uriB.scheme("com.jaldeno.ut"); //$NON-NLS-1$
				uriB.encodedQuery("view" + (internet ? "_int" : "") + (AppInfo.isFullVersion ? "_locked" : "")); //$NON-NLS-3$ //$NON-NLS-5$ //$NON-NLS-4$ //$NON-NLS-1$ //$NON-NLS-2$
				uriB.appendQueryParameter("word", Integer.toString(index)); //$NON-NLS-1$
				uriB.appendQueryParameter("lang", Integer.toString(dictionary.getLanguageCode(false).value)); //$NON-NLS-1$
				
				HistoryEntry entry = Main.cacheStore.findEntry(sourceLang, targetLang, word); 
				if (entry != null && internet) {
					// text2 is the cached translation without its first character.
					uriB.appendQueryParameter("text", entry.term);
					uriB.appendQueryParameter("text2", entry.translation.substring(1));
				}
				builder.append("<br/>") //$NON-NLS-1$
				.append("<a href=\"") //$NON-NLS-1$
				.append(uriB.toString()).append("\">") //$NON-NLS-1$
				.append(dictionary.isRTL(true) ? "\u202b" :"")
				.append("<i>").append(internet ? CardView.appResources.getString(R.string.strShowOnline) : CardView.appResources.getString(R.string.strShowOffline)).append("</i>")
				.append(dictionary.isRTL(true) ? "\u202c" :"")
				.append("</a><br/>"); //$NON-NLS-1$
			}
		}
		
		return builder.toString();
	}

	private void showWebCard(WordRecord record) {
		LinearLayout content = (LinearLayout)findViewById(R.id.card_content);		
		if (null == content) {
			finish();
			return;
		}
		
		content.removeAllViews();
		
		StringBuilder out = new StringBuilder(2048);
		htmlBuilder = out;
		out.append("<style>\n"); //$NON-NLS-1$
        
        String assetPath = "fonts";
        try {
        	if(AppUtils.isSpecialEdition()) {
	            String nameFont = eLang.getFont(dictionary.getLang(false).language, false);
				if (nameFont != null) {
					String pathFont = "/system/fonts/" + eLang.getFont(dictionary.getLang(false).language, true);
					File fontFile = new File(pathFont);
					if (fontFile.exists()) {
				        out.append("@font-face {\n");
				    	out.append("   font-family: ").append(nameFont).append(";\n ");
				    	out.append("   src: url(\'file://").append(pathFont).append("\'); \n");
				    	out.append("}\n");				        
					}
				}
	
	            nameFont = eLang.getFont(dictionary.getLang(true).language, false);
				if (nameFont != null) {
					String pathFont = "/system/fonts/" + eLang.getFont(dictionary.getLang(true).language, true);
					File fontFile = new File(pathFont);
					if (fontFile.exists()) {
				        out.append("@font-face {\n");
				    	out.append("   font-family: ").append(nameFont).append(";\n ");
				    	out.append("   src: url(\'file://").append(pathFont).append("\'); \n");
				    	out.append("}\n");					        
					}
				}
        	}
        	
        	// If listing the assets fails, the exception is printed and the header continues
        	// without the asset font rules.
        	String[] assets = getAssets().list(assetPath);
        	for (String fontName : assets) {
        		// Names without a dot are skipped. "sildunir.ttf" becomes family sildunir, which
        		// the .phon class names.
        		if (fontName.length() > 0 && (fontName.indexOf('.') >= 0)) {
        			out.append("@font-face {\n");
        			out.append("   font-family: ").append(fontName.substring(0, fontName.indexOf('.'))).append(";\n ");
        			out.append("   src: url('file://").append(getFilesDir().getAbsolutePath()).append("/").append(fontName).append("'); \n");
        			out.append("}\n");
        		}
        	}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		out.append( ".phon {\n" + //$NON-NLS-1$
                "\tdisplay: inline;\n" + //$NON-NLS-1$
                "\tfont-family: 'sildunir', Verdana, sans-serif;\n" +
                "word-wrap:break-word;" +
                "}\n" + //$NON-NLS-1$
                ".rom {\n" + //$NON-NLS-1$
                "\tdisplay: inline;\n" + //$NON-NLS-1$
                "\tfont-family: 'FreeSerif', Verdana, sans-serif;\n" +
                "word-wrap:break-word;" +
                "}\n" + //$NON-NLS-1$
                ".fst {") //$NON-NLS-1$
                .append(langStyle(false)) //$NON-NLS-1$
                .append("}\n") //$NON-NLS-1$
                .append(".sec {") //$NON-NLS-1$
                .append(langStyle(true)) //$NON-NLS-1$
                .append("}\n") //$NON-NLS-1$
                .append(".from {") //$NON-NLS-1$
                .append(langStyle(false)) //$NON-NLS-1$
                .append("}\n") //$NON-NLS-1$
                .append(".to   {") //$NON-NLS-1$
                .append(langStyle(true))
                .append(dictionary.getLang(true).rightToLeft ? " margin-right: 10pt;" : "") //$NON-NLS-1$
                .append("}\n") //$NON-NLS-1$
                .append("</style>\n"); //$NON-NLS-1$
		
		// Must come before appendRecordHtml so the header length is element 0 and the first
		// record's length is element 1.
		recordLengths.add(out.length());
		appendRecordHtml(out, record);

        WebView wv = new CardWebView(this, this);
        wv.setWebViewClient(new CardWebViewClient(this));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wv.setLayoutParams(params);    
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setLightTouchEnabled(false);

        // BASE_URL points at the app's assets, so relative img sources such as btn_play.png load
        // from there.
        wv.loadDataWithBaseURL(BASE_URL, out.toString(), MIME_TYPE, ENCODING, null);
        wv.reload();

        wv.setPictureListener(new CardViewPictureListener(this, content));
        
        content.addView(wv);
    }
	
	/**
	 * Slides the WebView window one record forward or back. When the card is the TextView layout,
	 * the cast to WebView throws after wordIndex has already moved, so the fallback at the end
	 * opens a fresh card for the neighbouring entry. An empty content view opens the current entry
	 * again. Callers must ensure the neighbour exists, because only ClassCastException is caught.
	 */
	void navigate(boolean next) {
		LinearLayout content = (LinearLayout)findViewById(R.id.card_content);		
		
		if (content.getChildCount() > 0) {
			try {
				this.navigatedForward = next;
				// Forward takes the record one past the last shown, and back takes the one before
				// the first shown.
				int neighbourIndex = next ? transIndex + 1 : wordIndex - 1;
				WordRecord record = dictionary.translate(dictionary.NotEmptyTrans.get(neighbourIndex));
				if (record.m_Word == null)
					return;
				
				// Both directions shift wordIndex, so the window slides instead of only growing.
				wordIndex = wordIndex + (next ? 1 : -1);
	    		WebView wv = (WebView)content.getChildAt(0);

	            if (next) { /* Forward */
	            	++transIndex;
		    		if (!Settings.editable) {
			    		while (record.getTransCount() == 0) {
			    			dictionary.NotEmptyTrans.remove(transIndex);
			    			record = dictionary.translate(dictionary.NotEmptyTrans.get(transIndex));			    			
			    		}
		    		}

	            	appendRecordHtml(htmlBuilder, record);
	            	// Forward step drops the oldest record: recordLengths[0] is where the style
	            	// header ends, and recordLengths[1] is the byte length of the first record,
	            	// so this cuts exactly that record and the window keeps a fixed width.
	            	htmlBuilder.delete(recordLengths.firstElement(), recordLengths.firstElement() + recordLengths.get(1));
	            	recordLengths.remove(1);

	            	// After the cut, the new first record starts with the separator. It is removed
	            	// and its stored length shortened to match. Example: [500,300,260] plus an
	            	// appended 280 gives [500,300,260,280]. The cut leaves [500,260,280], and
	            	// removing a 4-char "<hr>" gives [500,256,280].
	            	if( htmlBuilder.length() > recordLengths.firstElement() + recordSeparator.length()) {
						CharSequence chs = htmlBuilder.subSequence(recordLengths.firstElement(), recordLengths.firstElement() + recordSeparator.length());
						if(chs.equals(recordSeparator) ) {
							htmlBuilder.delete(recordLengths.firstElement(), recordLengths.firstElement() + recordSeparator.length());
							recordLengths.setElementAt(recordLengths.get(1) - recordSeparator.length(), 1);
						}
					}
					
		        	findViewById(R.id.btn_prev).setEnabled(wordIndex > 0);
	        		findViewById(R.id.btn_next).setEnabled((transIndex + 1) < dictionary.NotEmptyTrans.size());
				} else {	            
		            // Going back, the last record is dropped when there are at least two records
		            // and the content fills three quarters of the view. Example: content height
		            // 900 and view height 1000 give 3600 ≥ 3000, so the last record is dropped and
		            // transIndex goes down.
		            if (recordLengths.size() > 2 && wv.getContentHeight() * 4 >= wv.getHeight() * 3) {
		            	htmlBuilder.delete(htmlBuilder.length() - recordLengths.lastElement(), htmlBuilder.length());
		            	recordLengths.remove(recordLengths.size() - 1);
	    		    	--transIndex;
		        		findViewById(R.id.btn_next).setEnabled(true);
		            }
		            
		    		StringBuilder buffer = new StringBuilder(2048);
		    		// Empty records before the window are removed, and each removal moves both
		    		// indices down one.
		    		if (!Settings.editable) {
			    		while (record.getTransCount() == 0) {
			    			dictionary.NotEmptyTrans.remove(wordIndex);
			    			--wordIndex;
			    			--transIndex;
			    			record = dictionary.translate(dictionary.NotEmptyTrans.get(wordIndex));			    			
			    		}
		    		}
	            	// The new first record is built in its own buffer: any leading separator is
	            	// stripped, a separator is appended at the end, and the buffer is inserted
	            	// right after the header.
	            	appendRecordHtml(buffer, record);
	            	if (buffer.length() >= recordSeparator.length() && buffer.substring(0, recordSeparator.length()).equalsIgnoreCase(recordSeparator))
	            		buffer.delete(0, recordSeparator.length());
				    		
			    	buffer.append(recordSeparator);

        			htmlBuilder.insert(recordLengths.firstElement(), buffer);
        			// Removes the length appendRecordHtml just pushed, which was measured before
        			// the separator changes. The record's length is then inserted at position 1,
        			// without the trailing separator when it has translations. That separator's
        			// length is added to the next record instead. Example: [500,300] with a
        			// 284-char buffer gives [500,280,304], still summing to 1084.
        			recordLengths.remove(recordLengths.size() - 1);
        			recordLengths.insertElementAt(buffer.length() - (record.getTransCount() > 0 ? recordSeparator.length() : 0), 1);

        			if (recordLengths.size() > 2) {
						recordLengths.setElementAt(recordLengths.get(2) + (record.getTransCount() > 0 ? recordSeparator.length() : 0), 2);
					}

	            	findViewById(R.id.btn_prev).setEnabled(wordIndex > 0);
	            	findViewById(R.id.btn_next).setEnabled((transIndex + 1) < dictionary.NotEmptyTrans.size());	            	
	            }
    
	            wv.loadDataWithBaseURL(BASE_URL, htmlBuilder.toString(), MIME_TYPE, ENCODING, null);

	            // LayoutRequester is posted so it runs after the new page has been handed to the
	            // WebView.
	            content.post(new LayoutRequester(this, content));
	    		return;
			} catch (ClassCastException e) {
				// content is not a web view
			}
		}
		
		// Fallback for a card that is not a WebView: opens the entry at wordIndex as a new card
		// and closes this one.
		AppUtils.openCard(this, dictionary.NotEmptyTrans.get(wordIndex), sourceLang);
		finish();
	}
	
	boolean previousEntry(WebView wv) {
		
		// Drops the last record by its stored length; this assumes at least one record beyond the
		// style header is present in recordLengths.
		htmlBuilder.delete(htmlBuilder.length() - recordLengths.lastElement(), htmlBuilder.length());
		recordLengths.remove(recordLengths.size() - 1);
		--transIndex;
        // Always returns true.
        wv.loadDataWithBaseURL(BASE_URL, htmlBuilder.toString(), MIME_TYPE, ENCODING, null);
        return true;
	}
	
    /**
     * Locale.US keeps the lowercasing independent of the device locale before colorForPos compares
     * first letters.
     */
    @SuppressLint("DefaultLocale")
	private String posHtml(String pos) {
    	String strToPrint = pos.trim().toLowerCase(Locale.US);
    	return bracketed(strToPrint, colorForPos(strToPrint), true);
    }
	
    /**
     * Each exchange button is shown only when some activity resolves the matching exchange action.
     */
    private void updateVisibility() {
    	boolean canTransFrom = AppUtils.canResolveAction(getApplicationContext(), AppUtils.getExchangeAction(false));
        boolean canTransTo = AppUtils.canResolveAction(getApplicationContext(), AppUtils.getExchangeAction(true));
        
        findViewById(R.id.btn_translate).setVisibility((canTransFrom) ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_explain).setVisibility((canTransTo) ? View.VISIBLE : View.GONE);
    }

	/**
	 * Entry id of the first record shown.
	 */
	final int getCurrentWordIndex() {
		// Valid only after loadCurrentWord has turned wordIndex into a position.
		return dictionary.NotEmptyTrans.get(wordIndex);
	}

	/**
	 * Returns the source-side text of the first shown entry with its label prefix replaced;
	 * onPrepareOptionsMenu enables translate and explain only when this is non-empty.
	 */
	final String currentWord() {
    	String strWord = entryText(dictionary.NotEmptyTrans.get(wordIndex), false);
    	strWord = AppUtils.replaceLabelPrefix(strWord, null);
    	return strWord;
	}
	
	/**
	 * The match is case-sensitive on the first letter except for "v". Examples: "adj" gives green,
	 * "noun" gives red, "V" gives blue, and "vt" or "Noun" gives "".
	 */
	private String colorForPos(String pos) {
		String strColor = ""; //$NON-NLS-1$
		if (pos.startsWith("a")) { //$NON-NLS-1$
			strColor = "green"; //$NON-NLS-1$
		}
		else if (pos.startsWith("n")) { //$NON-NLS-1$
			strColor = "red"; //$NON-NLS-1$
		}
		else if (pos.compareToIgnoreCase("v") == 0) { //$NON-NLS-1$
			strColor = "blue"; //$NON-NLS-1$
		}
		return strColor;
	}
	
	/**
	 * Needs wordIndex and transIndex as positions, so it runs after loadCurrentWord. Ads are set
	 * up under the full-version flag and hidden otherwise.
	 */
	private void bindButtons() {
		if (AppInfo.isFullVersion) {
			setupAds();
		}
		else {
			hideAds();
		}
		
        AppUtils.setButtonClick(this, R.id.btn_back, new CardViewBackClickListener(this));

        AppUtils.setButtonClick(this, R.id.btn_translate, new TranslateClickListener(this));
        AppUtils.setButtonClick(this, R.id.btn_explain, new ExplainClickListener(this));
        
		findViewById(R.id.btn_prev).setEnabled(wordIndex > 0);
        AppUtils.setButtonClick(this, R.id.btn_prev, new PrevClickListener(this));

        findViewById(R.id.btn_next).setEnabled((transIndex + 1) < dictionary.NotEmptyTrans.size());
        AppUtils.setButtonClick(this, R.id.btn_next, new NextClickListener(this));
	}
    
    /**
     * The whole URL is parsed as a query string, so the word and lang parameters are found after
     * the scheme prefix. Both are required, because parseInt fails on a missing value. Matching is
     * by substring, so the order matters: "_locked" and "upgrade_dlg" come first, and
     * "view_um_add" must precede "view_um", which must precede "view".
     */
    final void handleLink(String url) {
    	Uri hrefUri = new Uri.Builder().encodedQuery(url).build();
    	int entryIndex = Integer.parseInt(hrefUri.getQueryParameter("word")); //$NON-NLS-1$
    	int langId = Integer.parseInt(hrefUri.getQueryParameter("lang")); //$NON-NLS-1$
		final String text = hrefUri.getQueryParameter("text");
		final String text2 = hrefUri.getQueryParameter("text2");
    	
    	if (url.contains("_locked") || url.contains("upgrade_dlg")) {  //$NON-NLS-1$
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setMessage(appResources.getString(R.string.strAvailableInFullVersion)); //$NON-NLS-1$
    		builder.setPositiveButton(getString(android.R.string.ok), new UpdateDialogListener(this));
    		builder.setNegativeButton(android.R.string.cancel, new NoOpDialogListener(this));
    		builder.show();
    	}
    	else {
	    	if (url.contains("view_int")) { //$NON-NLS-1$
	    		AppUtils.openInternetCard(this, text, text2, langId);
	    	}
	    	else if (url.contains("view_um_add")) { //$NON-NLS-1$
	    		AppUtils.openCardWithText(this, entryIndex, langId, text);
	    		needsReload =  true;
	    	}
	    	else if (url.contains("view_um")) { //$NON-NLS-1$
	    		AppUtils.openUserCard(this, entryIndex, langId);
	    		needsReload =  true;
	    	}
	    	else if (url.contains("view_int")) { //$NON-NLS-1$
	    		AppUtils.openInternetCard(this, text, text2, langId);
	    	}
	    	else if (url.contains("view")) { //$NON-NLS-1$
	    		AppUtils.openCard(this, entryIndex, langId);
	    	}
	    	else if (url.contains("play")) { //$NON-NLS-1$
	    		int romId = Integer.parseInt(hrefUri.getQueryParameter("rom_id")); //$NON-NLS-1$
	    		// A lang equal to sourceLang selects the source side; any other code selects the
	    		// target side.
	    		TtsPlayer.speakAt(entryIndex, (langId == sourceLang ? false : true), romId);
	    	}
	    	else if (url.contains("say")) { //$NON-NLS-1$
	    		AppUtils.speakWord(this, entryIndex, (langId == sourceLang ? false : true));
	    	}
    	}
    }

    /**
     * Expects wordIndex to hold an entry id. The dictionary is reversed first when sourceLang
     * differs from its source language, and the id is then turned into a NotEmptyTrans position.
     * An unknown id or an empty record finishes the activity; otherwise the history entry is
     * replaced and the window is reset to this single record.
     */
    private void loadCurrentWord() {
    	WordRecord record;

    	if (sourceLang != dictionary.getLanguageCode(false).value) {
    		dictionary.Reverse();
    		targetLang = dictionary.getLanguageCode(true).value;
    		reversed = true;
    		updateVisibility();
    	}

		// NotEmptyTrans holds Integers, so indexOf boxes the int and searches by value, returning
		// the position of that entry id.
		wordIndex = dictionary.NotEmptyTrans.indexOf(wordIndex);
        if (-1 == wordIndex) {
        	finish();
        	return;
        }        	

    	transIndex = wordIndex;
    	
    	record = dictionary.translate(dictionary.NotEmptyTrans.get(wordIndex));
    	if (record == null || record.m_Word == null) {
    		finish();
    		return;
    	}
    	
		Main.historyStore.replaceEntry(dictionary.NotEmptyTrans.get(wordIndex), sourceLang);

    	// Clears the HTML and the offsets together so the two never get out of step;
    	// recordLengths.removeAll(recordLengths) empties the vector.
    	if (htmlBuilder != null) {
    		htmlBuilder.delete(0, htmlBuilder.length());
    		recordLengths.removeAll(recordLengths);
    	}
		needsReload = false;

		boolean isEclairAndFontLang = AppUtils.isEclairOrFroyo() && 
				(eLang.getFont(dictionary.getLang(false).language, false) != null ||
				eLang.getFont(dictionary.getLang(true).language, false) != null); 
				
		// The TextView layout is used for Bengali on either side, or on Eclair and Froyo when
		// either language has its own font; every other case uses the WebView.
		if (isEclairAndFontLang ||
			(dictionary.getLang(false).language == eLang.LANG_BENGALI
				|| dictionary.getLang(true).language == eLang.LANG_BENGALI)) {
			showLayoutCard(record);
		} else
			showWebCard(record);
    }

	/**
	 * Creates a new Typeface from assets on every call.
	 */
	private static Typeface loadPhoneticFont() {
		return Typeface.createFromAsset(Main.getAppContext().getAssets(), "fonts/sildunir.ttf");
    }

    private CardImageGetter imageGetter;
    
    /**
     * Creates the image getter on first use and reuses it afterwards.
     */
    private CardImageGetter imageGetter() {
		if (imageGetter == null) {
			imageGetter = new CardImageGetter(this);
		}
		
		return imageGetter;
	}

    /**
     * Does nothing unless the dictionary exists and is initialised. The current language pair is
     * stored, the old position_a moves to position_b, and wordIndex becomes position_a. commit
     * writes synchronously.
     */
    private void savePositions() {
    	if (Dictionary.get() == null || !Dictionary.get().isInited())
    		return;
    	
    	SharedPreferences.Editor editor = getSharedPreferences("preferences", Context.MODE_PRIVATE).edit();
		editor.putInt("source", Dictionary.get().getLang(false).language.value);
		editor.putInt("target", Dictionary.get().getLang(true).language.value);
		int previousPosition = getSharedPreferences("preferences", Context.MODE_PRIVATE).getInt("position_a", 0);
		editor.putInt("position_a", wordIndex);
		editor.putInt("position_b", previousPosition);
		
		editor.commit();
    }
    
	final void hideAds() {
		hideAdView();
		hideAdPlaceholder();
	}

	private void hideAdView() {
		AdView ad = (AdView)findViewById(R.id.adView);
		ad.setEnabled(false);
		ad.setVisibility(View.GONE);
	}
	
	/**
	 * This activity becomes the ad listener before the load runnable is run on the UI thread.
	 */
	private void loadAd() {
		AdView adView = (AdView)findViewById(R.id.adView);
		adView.setAdListener(this);
		runOnUiThread(new AdLoadRunnable(this, adView));
	}

	private void hideAdPlaceholder() {
		View placeholder = findViewById(R.id.adPlaceholder);
		placeholder.setEnabled(false);
		placeholder.setVisibility(View.GONE);
	}
	
    /**
     * A zero ad height means no ad has been laid out yet, so the placeholder is shown with a
     * purchase click listener. onReceiveAd hides it again once an ad arrives.
     */
    public void setupAds() {
		AdView ad = (AdView)findViewById(R.id.adView);
		int height = ad.getHeight();

		if (height == 0) {
			View placeholder = findViewById(R.id.adPlaceholder);
			placeholder.setOnClickListener(new CardPurchaseClickListener(this));
			placeholder.setEnabled(true);
			placeholder.setVisibility(View.VISIBLE);
		}

    	loadAd();    	
    }
    
    /**
     * Undoes the reversal made in loadCurrentWord and refreshes targetLang so the dictionary is
     * back in its original direction.
     */
    @Override
    @SuppressLint("NewApi")
	public void onBackPressed() {
    	if (reversed) {
    		dictionary.Reverse();
			targetLang = dictionary.getLanguageCode(true).value;
			reversed = false;
    	}

    	// Below API 5 the back key is handled in onKeyDown instead.
    	if (Build.VERSION_CODES.DONUT < android.os.Build.VERSION.SDK_INT) {
    		super.onBackPressed();
    	}
    }

	/**
	 * wordIndex is turned back into an entry id because loadCurrentWord expects one; the whole
	 * card and its buttons are then rebuilt.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		wordIndex = dictionary.NotEmptyTrans.get(wordIndex);
		navigatedForward = false;
		loadCurrentWord();
		bindButtons();
	}

	/**
	 * Setup order: dictionary, resources and language codes, target locale, layout, intent extras,
	 * then loading. Only NumberFormatException is caught around the extras. A missing "word" extra
	 * leaves wordIndex at -1 and finishes, and a "lang" extra overrides sourceLang so
	 * loadCurrentWord can reverse the dictionary.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dictionary = Dictionary.get();		
		if (dictionary == null) {
			finish();
			return;
		}
		
		try { 
			appResources = getResources();
	    	sourceLang = dictionary.getLanguageCode(false).value;
	    	targetLang = dictionary.getLanguageCode(true).value;
		} catch (Exception e) {
			finish();
			return;
		}
		
		shortLangName = dictionary.GetShortLngName(dictionary.NgetLanguageCode(true));
		locale = new Locale(shortLangName);

        setContentView(R.layout.card_view);
        // Lets the screen lock while this activity keeps the screen on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        
		Bundle extras = getIntent().getExtras();
		try {
			if (extras.containsKey("word"))  //$NON-NLS-1$
				wordIndex = extras.getInt("word"); //$NON-NLS-1$
			
			if (extras.containsKey("lang"))  //$NON-NLS-1$
				sourceLang = extras.getInt("lang"); //$NON-NLS-1$
		}		
		catch (NumberFormatException e) {
			e.printStackTrace();
		}
        
		if (-1 == wordIndex) {
			finish();
        	return;
        }

        // The Lux edition hides the exchange buttons entirely instead of checking which actions
        // resolve.
        if (AppUtils.isLuxEdition()) {
        	findViewById(R.id.exchange_buttons).setVisibility(View.GONE);
        }
        else {
        	updateVisibility();
        }
        loadCurrentWord();
        bindButtons();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.card_view, menu);	
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Apart from onReceiveAd, the ad callbacks do nothing.
	 */
	@Override
	public void onDismissScreen(Ad ad) { }
	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) { }
	
	/**
	 * Before Eclair, a first back press (no repeat) runs onBackPressed here, and the key still
	 * goes to the superclass.
	 */
	@Override
	@SuppressLint("NewApi")
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	        onBackPressed();
	    }
		
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Keys are handled only when TTS is available and the card is a WebView. Enter follows the
	 * focused anchor. Page up and down scroll first and navigate only when the page cannot scroll
	 * further and a neighbour exists. Button B plays a focused non-view anchor, or else speaks the
	 * first shown word.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
    	if (AppUtils.isTtsAvailable()) {
    		LinearLayout content = (LinearLayout)findViewById(R.id.card_content);		
    		if (content.getChildCount() > 0) {
				try {
					WebView wv = (WebView)content.getChildAt(0);
		    		switch (keyCode) {
		    		case KeyEvent.KEYCODE_ENTER: {
			            WebView.HitTestResult hrt = wv.getHitTestResult();
			            if (hrt != null && hrt.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE && hrt.getExtra() != null)
			            	handleLink(hrt.getExtra());
		    			break;
		    		}
		    		case KeyEvent.KEYCODE_PAGE_UP:
			        	if (!wv.pageUp(false)) {
			        		if (wordIndex > 0) {
			        			navigate(false);
			        		}
			        	}
		        		break;
		    		case KeyEvent.KEYCODE_PAGE_DOWN:
			        	if (!wv.pageDown(false)) {
			        		if ((transIndex + 1) < dictionary.NotEmptyTrans.size())
			        			navigate(true);
			        	}
		    			break;
	    			case KeyEvent.KEYCODE_BUTTON_B: {
	    				String word = ""; //$NON-NLS-1$
	    				WebView.HitTestResult hrt = wv.getHitTestResult();
			            // type starts at 0, the value of UNKNOWN_TYPE, so a null hit-test result
			            // falls through to speaking the word.
			            int type = 0;
			            if (hrt != null) {
			            	type = hrt.getType();
			            	word = hrt.getExtra();
			            	if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE && word != null && !word.contains("view")) { //$NON-NLS-1$
			            		handleLink(word);
			            		break;
		            		}
			            }

			            // Stops without speaking when something other than an image anchor is
			            // focused; only an unknown focus or an image anchor reaches the speech
			            // below.
			            if (type != WebView.HitTestResult.UNKNOWN_TYPE
			            		&& (type != WebView.HitTestResult.SRC_ANCHOR_TYPE || word == null || word.contains("view")) //$NON-NLS-1$
			            		&& type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
			            	break;
			            }

			            try {
	                		// A recorded sound for the word is preferred; otherwise the word is
	                		// spoken through AppUtils.speakWord.
	                		if (TtsPlayer.hasEntry(dictionary.NotEmptyTrans.get(wordIndex), false, -1)) 
	                			TtsPlayer.speakAt(dictionary.NotEmptyTrans.get(wordIndex), false, -1); 
	                		else
	                			AppUtils.speakWord(this, dictionary.NotEmptyTrans.get(wordIndex), false);
			            } catch (NumberFormatException e) {
			            	e.printStackTrace();
	    				}
			            break;
	    			}
	    		default:
	    			break;
	    		}
			} catch (ClassCastException e) {
				// not a content view
			}
    	}
    	}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onLeaveApplication(Ad ad) { }

	/**
	 * Each menu item maps to the same action as its button or link, and the item is always passed
	 * on to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		if (id == R.id.menu_main) {
			openMainActivity(this);
		}
		else if (id == R.id.menu_translate) {
			AppUtils.openArticle(this, currentWord(), false);
		}
		else if (id == R.id.menu_explain) {
			AppUtils.openArticle(this, currentWord(), true);
		}
  		else if (id == R.id.menu_prev) {
			navigate(false);
  		}
  		else if (id == R.id.menu_next) {
  			navigate(true);
  		}

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Translate and explain are visible when their action resolves and enabled only when there is
	 * also a current word; previous and next use the same bounds as the buttons.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		boolean isWordSelected = currentWord().length() > 0;
		boolean canTransFrom = AppUtils.canResolveAction(getApplicationContext(), AppUtils.getExchangeAction(false));
		boolean canTransTo = AppUtils.canResolveAction(getApplicationContext(), AppUtils.getExchangeAction(true));
		
		menu.findItem(R.id.menu_translate).setVisible(canTransFrom);
		menu.findItem(R.id.menu_translate).setEnabled((canTransFrom) && isWordSelected);
		menu.findItem(R.id.menu_explain).setVisible(canTransTo);
		menu.findItem(R.id.menu_explain).setEnabled((canTransTo) && isWordSelected);		
		menu.findItem(R.id.menu_prev).setEnabled(wordIndex > 0);
  		menu.findItem(R.id.menu_next).setEnabled((transIndex + 1) < dictionary.NotEmptyTrans.size());				
  		
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onPresentScreen(Ad ad) { }

	@Override
	public void onReceiveAd(Ad ad) {
		hideAdPlaceholder();
	}

	/**
	 * The static dictionary and language codes are refreshed because another card may have changed
	 * them. After a user-edit link the card is rebuilt, with wordIndex turned back into an entry
	 * id first.
	 */
	@Override
	protected void onResume() {
		super.onResume();		

		dictionary = Dictionary.get();
		if (dictionary == null) {
			finish();
			return;
		}
		
		sourceLang = dictionary.getLanguageCode(false).value;
		targetLang = dictionary.getLanguageCode(true).value;
		shortLangName = dictionary.GetShortLngName(dictionary.NgetLanguageCode(true));
		locale = new Locale(shortLangName);
	
		if (needsReload) {	
			((LinearLayout)findViewById(R.id.card_content)).removeAllViews();
    		recordLengths.removeAll(recordLengths);
			// loadCurrentWord looks wordIndex up as an entry id, as in onConfigurationChanged.
			wordIndex = dictionary.NotEmptyTrans.get(wordIndex);
	        loadCurrentWord();
	        bindButtons();
		}
	}
	
	/**
	 * Opens Main only when the "val" preference is true, and always reports the request as
	 * handled.
	 */
	@Override
	public boolean onSearchRequested() {
		boolean searchRequested = getSharedPreferences("preferences", Context.MODE_PRIVATE).getBoolean("val", false); //$NON-NLS-1$
		
		if (searchRequested) {
			openMainActivity(this);
		}
		
		return true;
	}
}
