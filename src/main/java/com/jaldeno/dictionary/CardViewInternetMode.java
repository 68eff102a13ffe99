/*
 * Shows a card for a word looked up online. onCreate reads the word, its translation and language
 * from the intent extras and records them in history. It then splits the translation on "; " into
 * WordPart entries, marking a part found when the dictionary record links the two words.
 * refreshContent renders that data either as a zoomable stack of TextViews or as one HTML page in
 * a WebView. Links in the content carry a query of word, lang and text parameters, and handleLink
 * dispatches on substrings of the URL; opening a user card sets needsReload so onResume clears the
 * container and rebuilds. The static language codes, resources and dictionary are shared with the
 * static link builders and re-read in onCreate and onResume.
 */
package com.jaldeno.dictionary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.Vector;

/**
 * Implements AdListener so the ad view reports back here; of its callbacks only onReceiveAd does
 * anything, hiding the fallback placeholder.
 */
public class CardViewInternetMode extends Activity implements AdListener {
  /**
   * Same literal keys that onCreate reads from the intent extras; a missing value there closes the
   * card.
   */
  public static final String SRC_WORD_KEY = "src_word";
  public static final String TRG_WORD_KEY = "trg_word";
  /**
   * Base URL for loadDataWithBaseURL, so relative sources in the generated HTML, such as
   * btn_add.png, resolve against the app assets.
   */
  private static final String ASSET_BASE_URL = "file:///android_asset/";
  private static final String MIME_TYPE_HTML = "text/html";
  private static final String CHARSET_UTF8 = "utf-8";
  /**
   * Static so the static buildShowLink can read strings; assigned in onCreate.
   */
  private static Resources resources;
  /**
   * Source-side code from getLanguageCode(false), with trgLangCode from getLanguageCode(true);
   * compared with wordLang and link languages to decide which side a word belongs to.
   */
  private static int srcLangCode;
  private static int trgLangCode;
  /**
   * Replaced by Dictionary.get() in onCreate and onResume, where a null result finishes the
   * activity.
   */
  private static Dictionary dictionary = Dictionary.get();

  /**
   * May be replaced by its lowercase form in onCreate when only that form is in the dictionary.
   */
  private String word = null;
  /**
   * One entry per non-empty "; "-separated piece of the translation, kept in the original order.
   */
  private Vector<WordPart> parts = new Vector<WordPart>();
  private int wordLang;
  /**
   * The side opposite wordLang; with srcLangCode 1, trgLangCode 2 and wordLang 1 it is 2.
   */
  private int lookupLang;
  /**
   * Dictionary index of the headword, or -1 when neither the exact nor the lowercase form is
   * found; -1 suppresses the headword speaker link.
   */
  private int wordIndex = 0;

  /**
   * Created on first use by getImageGetter and shared by every HTML TextView of this activity.
   */
  private InternetImageGetter imageGetter;

  private View.OnFocusChangeListener focusListener = new FocusDeselectListener(this);

  /**
   * Returns an HTML link for adding wordId as a translation, or "" when a .trans file already
   * lists the headword. The name is lookupLang_wordLang_wordId, so lookupLang 2, wordLang 1 and
   * wordId 57 give "2_1_57.trans", looked for in the sound directory and in the app files
   * directory.
   */
  private String buildAddTranslationLink(int wordId) {
    final String sndPath = AppUtils.getSoundDirectory(getApplicationContext(), false) + "/";
    final String gotoURL;
    final String fileName = Integer.toString(lookupLang) + "_" + Integer.toString(wordLang) + "_" + Integer.toString(wordId) + ".trans";
    final String internalPath = getFilesDir() + "/";

    File externalFile = new File(sndPath + fileName);
    File internalFile = new File(internalPath + fileName);
    boolean inSoundDir = externalFile.exists();
    boolean inFilesDir = internalFile.exists();

    if (inSoundDir || inFilesDir) {
      externalFile = new File(sndPath, Integer.toString(lookupLang) + "_" + Integer.toString(wordLang) + "_" + Integer.toString(wordId) + ".trans");
      internalFile = new File(internalPath, Integer.toString(lookupLang) + "_" + Integer.toString(wordLang) + "_" + Integer.toString(wordId) + ".trans");
      // Prefers the sound-directory copy when it exists, otherwise reads the one in the files
      // directory.
      File transFile = (!inSoundDir || !externalFile.exists()) ? internalFile : externalFile;
      // Any failure while reading is swallowed, and the add link is still built below.
      try {
        FileReader reader = new FileReader(transFile);
        if (reader != null) {
          BufferedReader bufReader = new BufferedReader(reader);
          // let's check if the file has this already
          String line;
          while ((line = bufReader.readLine()) != null) {
            // Lines are tab-separated and only the first field is compared, exactly, with the
            // headword; a match returns "" so no add link appears.
            String[] fields = line.split("\t");

            if (fields[0].equals(word)) {
              bufReader.close();
              return "";
            }
          }
          bufReader.close();
          reader.close();
        }
        ((BaseAdapter)((ListView)findViewById(R.id.wordList)).getAdapter()).notifyDataSetChanged();
      } catch (Throwable e) {
      }
    }
    // The query starts with the marker "view_um_add", followed by word (the part's id), lang
    // (lookupLang) and text (the headword), which handleLink reads back.
    Uri.Builder builder = new Uri.Builder();
    builder.scheme("com.jaldeno.ut");
    builder.encodedQuery("view_um_add");
    String text = getResources().getString(R.string.strAddTranslation);
    builder.appendQueryParameter("word", Integer.toString(wordId));
    builder.appendQueryParameter("lang", Integer.toString(lookupLang));
    builder.appendQueryParameter("text", word);

    gotoURL = builder.toString();
    // A non-breaking space, then the btn_add.png image and the localized label in parentheses, all
    // inside one anchor.
    return "&nbsp;<a href = \"" + gotoURL + "\"><img src=\"btn_add.png\">(" + text
        + ")</a>";
  }

  /**
   * An empty text yields an empty string, so no empty div is emitted, whatever the style or link.
   */
  private static String wrapInDiv(String text, String style, String link) {
    if (style.length() > 0) {
      if (text.length() == 0)
        return "";
      // For example ("house", "fst", "") gives <div class="fst">house</div>; the link is appended
      // inside the div after the text.
      return "<div class=\"" + style + "\">" + text + link + "</div>";
    } else {
      if (text.length() == 0)
        return "";
      return "<div>" + text + link + "</div>";
    }
  }

  /**
   * Returns a link to the word's card, or "". With foreign false it needs a non-empty entry from
   * findNotEmptyTrans whose record word equals the given word exactly; with foreign true it needs
   * a non-empty cached translation. Both callers in this class pass false.
   */
  private static String buildShowLink(String word, boolean foreign) {
    int transNo = dictionary.findNotEmptyTrans(word, true, 1, true);
    String gotoURL = "";
    if ((foreign && Main.cacheStore.findTranslation(CardViewInternetMode.srcLangCode, CardViewInternetMode.trgLangCode, word).length() != 0)
        || (!foreign && transNo >= 0)) {

      boolean addShow = true;
      if ((!foreign && !CardViewInternetMode.dictionary.translate(transNo).m_Word
          .equals(word))) {
        addShow = false;
      }

      if (addShow) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("com.jaldeno.ut");
        // The marker is "view", plus "_int" for foreign and "_locked" when AppInfo.isFullVersion
        // is true; handleLink shows the full-version dialog for any "_locked" link.
        builder.encodedQuery("view" + (foreign ? "_int" : "")
            + (AppInfo.isFullVersion ? "_locked" : ""));
        builder.appendQueryParameter("word", Integer.toString(transNo));
        builder.appendQueryParameter("lang", Integer
            .toString(CardViewInternetMode.dictionary.getLanguageCode(false).value));
        HistoryEntry entry = Main.cacheStore.findEntry(srcLangCode, trgLangCode, word);

        if (entry != null && foreign) {
          builder.appendQueryParameter("text", entry.term);
          // Only foreign links with a cache entry carry text and text2; text2 drops the first
          // character of the stored translation.
          builder.appendQueryParameter("text2", entry.translation.substring(1));
        }
        // When the target language is right-to-left, the italic label is wrapped in U+202B
        // (right-to-left embedding) and U+202C (pop directional formatting).
        gotoURL = "<br/><a href=\"" + builder.toString() + "\">"
            + (CardViewInternetMode.dictionary.isRTL(true) ? "\u202b" : "") + "<i>"
            + (foreign ? CardViewInternetMode.resources.getString(R.string.strShowOnline)
                : CardViewInternetMode.resources.getString(R.string.strShowOffline))
            + "</i>" + (CardViewInternetMode.dictionary.isRTL(true) ? "\u202c" : "")
            + "</a><br/>";
      }
    }

    return gotoURL;
  }

  /**
   * Does nothing when the context is a WordList; otherwise starts Main with
   * FLAG_ACTIVITY_CLEAR_TOP and sets isPopUpUpdateSkip.
   */
  void openMainScreen(Context context) {
    if (!(context instanceof WordList)) {
      Intent intent = new Intent(context, Main.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("isPopUpUpdateSkip", true);
      context.startActivity(intent);
    }
  }

    // main page content for zoomable layout
  private void populateLayout(LinearLayout content) {
    // The headword uses the font loaded with flag false and the translation rows use the one
    // loaded with flag true.
    Typeface fontBold = AppUtils.loadFont(getAssets(), dictionary, false);
    Typeface fontSmall = AppUtils.loadFont(getAssets(), dictionary, true);
    boolean srcRTL = dictionary.isRTL(false);
    boolean trgRTL = dictionary.isRTL(true);

    // Headword in bold with 15 px top padding and text 1.2 times the scaled default size.
    addHtmlTextView(content, "<b>" + word + "</b>", fontBold, 15, 0, 1.2f, srcRTL);

    StringBuilder builder = new StringBuilder(1024);
    String transcription;

    if (wordIndex != -1) { // see if we have transcription for a given word
      if (wordIndex == -1)
        transcription = "";
      else
        transcription = CardView.speakerLink(wordIndex, wordLang != srcLangCode, -1, word);

      if (transcription.length() != 0) // don't display empty divs
        builder.append(transcription).append("<br/><br/>");
    }

    // Parts are joined with "; ". A part with a dictionary id becomes a word link plus speaker
    // link, and, while editing is on and the pair is not linked, an add-translation link; a part
    // without an id is plain text.
    for (int i = 0; i < parts.size(); i++) {
      builder.append(i == 0 ? "" : "; ");
      if (parts.get(i).dictId != -1) {
        String text = AppUtils.replaceLabelPrefix(parts.get(i).word, null);
        builder.append(CardView.wordLink(parts.get(i).dictId, text, false, false,
                                  parts.get(i).inSourceLang));
        builder.append(CardView.speakerLink(parts.get(i).dictId, parts.get(i).inSourceLang, -1,
            parts.get(i).word));
        if (Settings.editable)
          if (!parts.get(i).found)
            builder.append(buildAddTranslationLink(parts.get(i).dictId));
      } else
        builder.append(parts.get(i).word);
    }
    addHtmlTextView(content, builder.toString(), fontSmall, 0, 0, 1.0f, trgRTL);

    // link to the word's dictionary card
    builder = new StringBuilder(1024);
    // The card link gets its own TextView and is empty when buildShowLink returns "".
    builder.append(buildShowLink(word, false));
    addHtmlTextView(content, builder.toString(), fontSmall, 0, 0, 1.0f, trgRTL);
  }

  @SuppressWarnings("deprecation")
    private void addHtmlTextView(LinearLayout container, String html, Typeface typeface, int topPadding, int bottomPadding, float scale, boolean rtl) {
    TextView view = new TextView(this, null);
    view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT));
    view.setTypeface(typeface);

    Spanned spanned = Html.fromHtml(html, getImageGetter(), null);

    URLSpan[] spans = spanned.getSpans(0, spanned.length(), URLSpan.class);
    // Html.fromHtml returns a SpannableStringBuilder, so the cast lets the spans be swapped in
    // place.
    Spannable spannable = (Spannable) spanned;
    for (URLSpan link : spans) {
      spannable.setSpan(new InternetLinkSpan(this, link.getURL()), spanned.getSpanStart(link), spanned.getSpanEnd(link),
          spanned.getSpanFlags(link));
      spannable.removeSpan(link);
    }
    view.setText(spanned);
    view.setLineSpacing(0.2f, 1.1f);

    // Size is in pixels: a default of 20 px with scale 1.2 becomes 20 × 1.1 × 1.2 = 26.4 px.
    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getTextSize() * 1.1f * scale);
    // A transparent highlight keeps a tapped link from showing a selection colour.
    view.setHighlightColor(android.graphics.Color.TRANSPARENT);
    view.setPadding(15, topPadding, 2, bottomPadding);
    // Without LinkMovementMethod the spans would not receive clicks.
    view.setMovementMethod(LinkMovementMethod.getInstance());
    container.addView(view);
  }

  void handleLink(String url) {
    // The whole URL is set as the encoded query, so word, lang, text and text2 are looked up by
    // name among its &-separated pairs.
    Uri uri = new Uri.Builder().encodedQuery(url).build();
    // Every link reaching this method must carry integer word and lang parameters, since both are
    // parsed before any branch.
    int iWord = Integer.parseInt(uri.getQueryParameter("word"));
    int iLang = Integer.parseInt(uri.getQueryParameter("lang"));

    String strText = uri.getQueryParameter("text");
    String strText2 = uri.getQueryParameter("text2");

    // A "_locked" or "upgrade_dlg" link only shows the full-version dialog; no card or speech
    // branch runs.
    if (url.contains("_locked") || url.contains("upgrade_dlg")) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setMessage(resources.getString(R.string.strAvailableInFullVersion));
      builder.setPositiveButton(getString(android.R.string.ok),
          new DialogPositiveListener(this));
      builder.setNegativeButton(android.R.string.cancel, new DialogNoOpListener(this));
      builder.show();
    } else {
      // Order matters: "view_um_add" also contains "view_um" and "view", and "view_int" contains
      // "view", so these checks must stay ahead of the shorter markers.
      if (url.contains("view_int")) {
        // online show
        AppUtils.openInternetCard(this, strText, strText2, iLang);
      } else if (url.contains("view_um_add")) {
        AppUtils.openCardWithText(this, iWord, iLang, strText);
        // Makes onResume rebuild the card when this activity comes back to the front.
        needsReload = true;
      } else if (url.contains("view_um")) {
        AppUtils.openUserCard(this, iWord, iLang);
        needsReload = true;
      } else if (url.contains("view")) {
        AppUtils.openCard(this, iWord, iLang);
      } else if (url.contains("play")) {
        // Play links also need an integer rom_id; the language test selects the target side when
        // iLang differs from srcLangCode.
        int romId = Integer.parseInt(uri.getQueryParameter("rom_id"));
        TtsPlayer.speakAt(iWord, iLang != srcLangCode, romId);
      } else if (url.contains("say")) {
        AppUtils.speakWord(this, iWord, iLang != srcLangCode);
      }
    }
  }

  // webview HTML output
  private void appendPageContent(StringBuilder out) {
    // startPos lets the length of this call's output be recorded in segmentLengths at the end.
    int startPos = out.length();
    String transcription = "";
    String displayWord = word;
    displayWord = AppUtils.replaceLabelPrefix(displayWord, null);

    if (wordIndex == -1)
      transcription = "";
    else
      transcription = CardView.speakerLink(wordIndex, wordLang != srcLangCode, -1, displayWord);

    // The headword sits in a div of class "fst"; an empty headword emits no div.
    out.append(wrapInDiv(displayWord, "fst", "")).append("\n");
    if (transcription.length() > 0)
      out.append(transcription).append("<br/>\n");

    out.append("<br/>\n");

    // Each part is wrapped in a font of class "sec"; a translation "dom; house" yields two parts
    // joined by "; ".
    for (int i = 0; i < parts.size(); i++) {
      out.append(i == 0 ? "" : "; ");
      out.append("<font class=\"").append("sec").append("\">")
          .append(
              parts.get(i).dictId == -1 ? parts.get(i).word : CardView.wordLink(
                  parts.get(i).dictId, parts.get(i).word, false, false,
                  parts.get(i).inSourceLang)).append("</font>");
      out.append(parts.get(i).dictId == -1 ? "" : CardView.speakerLink(parts.get(i).dictId,
          parts.get(i).inSourceLang, -1, parts.get(i).word));
      if (Settings.editable)
        if (!parts.get(i).found)
          out.append(parts.get(i).dictId == -1 ? "" : buildAddTranslationLink(parts
              .get(i).dictId));
    }

    out.append("<br/>\n");
    // link to the word's dictionary card
    out.append(buildShowLink(displayWord, false));

    // After showWebView, segmentLengths holds the style block's length followed by this body's
    // length.
    segmentLengths.add(out.length() - startPos);
  }

  /**
   * Called from onCreate outside the lux edition.
   */
  private void hideExtraButtons() {
    findViewById(R.id.previousButton).setVisibility(View.GONE);
    findViewById(R.id.nextButton).setVisibility(View.GONE);
  }

  /**
   * Passed as the article text by the translate and explain menu items.
   */
  final String emptyText() {
    return "";
  }

  private void setupViews() {
    if (AppInfo.isFullVersion)
      showAds();
    else
      hideAds();
    // The previous and next buttons carry InternetTranslateClickListener and
    // InternetExplainClickListener; outside the lux edition onCreate has already hidden them.
    AppUtils.setButtonClick(this, R.id.internetButton, new InternetModeClickListener(this));
    AppUtils.setButtonClick(this, R.id.previousButton, new InternetTranslateClickListener(this));
    AppUtils.setButtonClick(this, R.id.nextButton, new InternetExplainClickListener(this));
    findViewById(R.id.editButton).setVisibility(View.GONE);
    findViewById(R.id.addButton).setVisibility(View.GONE);
  }

  /**
   * Set by handleLink when a user card is opened; onResume rebuilds only when it is true, and
   * refreshContent clears it.
   */
  private boolean needsReload = false;
  /**
   * Emptied in onResume before a rebuild, so the lengths from earlier builds do not accumulate.
   */
  private Vector<Integer> segmentLengths = new Vector<Integer>();

  /**
   * Chooses the renderer. On Eclair or Froyo, when either language has a font in eLang, the
   * TextView layout is used; in every other case the WebView is used.
   */
  private void refreshContent()
  {
    needsReload = false;
    if (AppUtils.isEclairOrFroyo()) {
      if (eLang.getFont(dictionary.getLang(false).language, false) != null ||
          eLang.getFont(dictionary.getLang(true).language, false) != null) {
        showZoomableLayout();
        return;
      }
    }
    showWebView();
  }

  /**
   * Builds frame, scroll view and InternetModeLayout content, fills the content, then overlays an
   * InternetZoomLayout holding a ZoomButtonsController anchored bottom-right.
   */
  private void showZoomableLayout() {
    LinearLayout container = (LinearLayout)findViewById(R.id.contentLayout);
    if (container != null) {
      FrameLayout frame = new FrameLayout(this);
      frame.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
      container.addView(frame);

      ScrollView scrollView = new ScrollView(this);
      scrollView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
      frame.addView(scrollView);

      LinearLayout content = new InternetModeLayout(this, this, frame);
      content.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
      content.setOrientation(LinearLayout.VERTICAL);
      scrollView.addView(content);

      populateLayout(content);
      content.setPadding(0, 0, 0, 35);

      InternetZoomLayout zoomLayout = new InternetZoomLayout(this, this);
      ZoomButtonsController zoomController = new ZoomButtonsController(zoomLayout);
      // The zoom layout keeps the controller it belongs to, and the listener below receives the
      // content it scales.
      zoomLayout.zoomController = zoomController;

      zoomController.setOnZoomListener(new InternetZoomListener(this, zoomController, content)); 
      zoomController.setZoomSpeed(500);
      zoomController.setAutoDismissed(true);
      zoomController.setVisible(true);

      zoomLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
      zoomLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
      frame.addView(zoomLayout);

      // One shared touch listener goes on each child of the content and on the frame, so a touch
      // on any row or on the empty area reaches the zoom controller.
      final InternetTouchListener touchListener = new InternetTouchListener(this, zoomController);
      int n = 0;
      while (content.getChildCount() != n) {
        content.getChildAt(n).setOnTouchListener(touchListener);
        n++;
      }
      frame.setOnTouchListener(touchListener);
      container.forceLayout();
    } else {
      // Without the content container nothing can be shown, so the card closes.
      finish();
      return;
    }
  }

  private InternetImageGetter getImageGetter() {
    if (imageGetter == null)
      imageGetter = new InternetImageGetter(this);
    return imageGetter;
  }
  
  /**
   * Builds a style block, then the page body, and loads both into an InternetWebView added to the
   * container; without the container the card closes.
   */
  private void showWebView() {
    ViewGroup container = (LinearLayout)findViewById(R.id.contentLayout);
    if (container != null) {
      StringBuilder out = new StringBuilder(2048);
      out.append("<style>\n");

      try {
        if (AppUtils.isSpecialEdition()) {
          String family = eLang.getFont(dictionary.getLang(false).language, false);
          if (family != null) {
            // In the special edition, @font-face rules for system font files are added only when
            // the file exists under /system/fonts.
            String font = "/system/fonts/" + eLang.getFont(dictionary.getLang(false).language, true);
            File fontFile = new File(font);
            if (fontFile.exists())
              out.append("@font-face {\n")
              .append("   font-family: ").append(family).append(";\n ")
              .append("   src: url('file://").append(font).append("'); \n")
              .append("}\n");
          }
          family = eLang.getFont(dictionary.getLang(true).language, false);
          if (family != null) {
            String font = "/system/fonts/" + eLang.getFont(dictionary.getLang(true).language, true);
            File fontFile = new File(font);
            if (fontFile.exists())
              out.append("@font-face {\n")
              .append("   font-family: ").append(family).append(";\n ")
              .append("   src: url('file://").append(font).append("'); \n")
              .append("}\n");
          }
        }
        // One @font-face per asset in fonts, named by the file name before its first dot, so
        // "FreeSerif.ttf" becomes family FreeSerif; src points at the same name under
        // getFilesDir(), not into the assets.
        for (String fontName : getAssets().list("fonts"))
          out.append("@font-face {\n")
          .append("   font-family: ").append(fontName.substring(0, fontName.indexOf('.')))
          .append(";\n ")
          .append("   src: url('file://").append(getFilesDir().getAbsolutePath())
          .append("/").append(fontName).append("'); \n")
          .append("}\n");
      } catch (IOException e) {
        // An IOException from listing the assets is printed and the style block goes on without
        // the remaining font faces.
        e.printStackTrace();
      }
      // phon and rom name fixed fonts; fst and from take the source-language style, sec and to the
      // target-language style, and to also gets a 10pt right margin for a right-to-left target.
      out.append(".phon {\n" + "\tdisplay: inline;\n"
          + "\tfont-family: 'sildunir', Verdana, sans-serif;\n" + "word-wrap:break-word;"
          + "}\n" + ".rom {\n" + "\tdisplay: inline;\n"
          + "\tfont-family: 'FreeSerif', Verdana, sans-serif;\n" + "word-wrap:break-word;"
          + "}\n").append(".fst {").append(
              CardView.langStyle(false)).append("}\n")
              .append(".sec {")
          .append(CardView.langStyle(true)).append("}\n").append(".from {").append(
              CardView.langStyle(false)).append("}\n")
              .append(".to   {")
          .append(CardView.langStyle(true)).append(
              CardViewInternetMode.dictionary.getLang(true).rightToLeft ? " margin-right: 10pt;"
                  : "").append("}\n").append("</style>\n");

      // The first recorded length is that of the style block alone.
      segmentLengths.add(out.length());

      appendPageContent(out);

      InternetWebView webView = new InternetWebView(this, this);
      webView.setWebViewClient(new InternetWebViewClient(this));
      webView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
 
      webView.getSettings().setBuiltInZoomControls(true);
      webView.getSettings().setLightTouchEnabled(false);
      // Loaded with the asset base URL and UTF-8, so images such as btn_add.png come from the
      // assets.
      webView.loadDataWithBaseURL(ASSET_BASE_URL, out.toString(), MIME_TYPE_HTML, CHARSET_UTF8, null);
      container.addView(webView);
    } else
      finish();
  }

  /**
   * Hides both the ad view and its placeholder.
   */
  final void hideAds() {
    hideAdView();
    hideAdFallback();
  }

  private void hideAdView() {
    AdView ad = (AdView) findViewById(R.id.adView);
    ad.setEnabled(false);
    ad.setVisibility(View.GONE);
  }

  /**
   * Registers this activity as the ad listener before AdLoadRunnable is posted to the UI thread.
   */
  private void loadAds() {
    AdView ad = (AdView) findViewById(R.id.adView);
    ad.setAdListener(this);
    runOnUiThread(new AdLoadRunnable(this, ad));
  }

  private void hideAdFallback() {
    View fallback = findViewById(R.id.adPlaceholder);
    fallback.setEnabled(false);
    fallback.setVisibility(View.GONE);
  }

  public void showAds() { 
    AdView ad = (AdView) findViewById(R.id.adView);
    // The placeholder, with its upgrade click listener, is shown only while the ad view has zero
    // height; onReceiveAd hides it again.
    if (ad.getHeight() == 0) {
      View fallback = findViewById(R.id.adPlaceholder);
      fallback.setOnClickListener(new InternetUpgradeClickListener(this));

      fallback.setEnabled(true);
      fallback.setVisibility(View.VISIBLE);
    }
    loadAds();
  }

  @SuppressLint("NewApi")
  @Override
  public void onBackPressed() {
    // The default back handling runs from Eclair on. onKeyDown calls this method itself on
    // releases older than Eclair, where onBackPressed is not dispatched.
    if (android.os.Build.VERSION_CODES.ECLAIR <= android.os.Build.VERSION.SDK_INT) {
      super.onBackPressed();
    }
  }

  /**
   * Only the buttons and ad area are set up again; the content views stay as built.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    setupViews();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Static state is re-read, and with no dictionary the card closes.
    dictionary = Dictionary.get();
    if (dictionary != null) {
      try {
        resources = getResources();
        srcLangCode = dictionary.getLanguageCode(false).value;
        trgLangCode = dictionary.getLanguageCode(true).value;
      } catch (Exception e) {
        finish();
        return;
      }
  
      word = getIntent().getExtras().getString("src_word");
      String translation = getIntent().getExtras().getString("trg_word");
      wordLang = getIntent().getExtras().getInt("lang");
      // lookupLang is the side opposite the word's language.
      lookupLang = (srcLangCode == wordLang) ? trgLangCode : srcLangCode;
      word = (word != null ? word : "***");
      translation = (translation != null ? translation : "***");
      String shortName = dictionary.GetShortLngName(dictionary
          .NgetLanguageCode(false));
      // Locale of the source language, used for locale-aware lowercasing below.
      Locale locale = new Locale(shortName);

      // Missing extras become "***", and such a card is closed.
      if (word.equals("***") || translation.equals("***")) {
        finish();
        return;
      }

      // The pair is added to history before any lookup, even when the word is not found.
      Main.historyStore.putEntry(word, translation, wordLang);

      // The last argument selects the target side when the word is in the target language.
      wordIndex = dictionary.find_exact(word , true, wordLang == trgLangCode);
      // Retried in lowercase only when that differs; "House" not found but "house" found leaves
      // word as "house".
      if (wordIndex == -1 && !word.toLowerCase(locale).equals(word)) {
        wordIndex = dictionary.find_exact(word.toLowerCase(locale), true, wordLang == trgLangCode);
        if (wordIndex != -1)
          word = word.toLowerCase(locale);
      }

      // Add indices for each individual word
      String[] translationParts = translation.split("; ");
      for (int i = 0; i < translationParts.length; i++) {
        if (translationParts[i].length() > 0) {
          boolean inSourceLang = true;
          int id;
          boolean found = false;
          // For a source-language word, each part is looked up on the target side, and found
          // becomes true when any translation in the headword's record has the part's id.
          if (wordLang == srcLangCode) {
            id = dictionary.find_exact(translationParts[i], true, true);

            if (wordIndex > -1) {
              if (id > -1) {
                WordRecord rec = dictionary.translate(wordIndex);
                // The search over transcriptions, meanings and translations runs only when the
                // record has translations or editing is off.
                if (rec.getTransCount() > 0 || !Settings.editable) {
                  for (Transcription t : rec.m_Transcriptions) {
                    for (POSElement p : t.m_Meanings) {
                      for (Translation tt : p.m_Translations)
                        if (tt.m_DictId == id)
                          found = true;
                    }
                  }
                }
              }
            }
          } else {
            // For a target-language word, the part is looked up on the source side, and found
            // becomes true when the part's own record lists the headword's index.
            inSourceLang = false;
            id = dictionary.find_exact(translationParts[i], true, false);

            if (id != -1) {
              if (wordIndex > -1) {
                WordRecord rec = dictionary.translate(id);
                if (rec.getTransCount() > 0 || !Settings.editable) {
                  for (Transcription t : rec.m_Transcriptions) {
                    for (POSElement p : t.m_Meanings) {
                      for (Translation tt : p.m_Translations)
                        if (tt.m_DictId == wordIndex)
                          found = true;
                    }
                  }
                }
              }
            }
          }
          // Each part is stored with its id, which may be -1, and with found false unless a match
          // was seen.
          parts.add(new WordPart(translationParts[i], id, found, inSourceLang));
        }
      }

      setContentView(R.layout.card_view_internet);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

      // The lux edition hides the whole action bar; other editions hide only the previous and next
      // buttons.
      if (AppUtils.isLuxEdition()) // removes action bars in lux edition
        findViewById(R.id.actionBar).setVisibility(View.GONE);
      else
        hideExtraButtons(); // removes prev/next card buttons

      // Content is built before setupViews wires the buttons and ads; needsReload is then false,
      // so the first onResume does not rebuild.
      refreshContent();
      setupViews();
    } else
      finish();
  }

  // creates menu
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.card_view, menu);
    return super.onCreateOptionsMenu(menu);
  }

  public void onDismissScreen(Ad ad) {
  }

  public void onFailedToReceiveAd(final Ad ad, AdRequest.ErrorCode errorCode) {
  }

  @SuppressLint("NewApi")
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on releases before Eclair, and only for the first, non-repeated back press;
        // super.onKeyDown runs in every case.
        if ((android.os.Build.VERSION_CODES.ECLAIR > android.os.Build.VERSION.SDK_INT) && keyCode == KeyEvent.KEYCODE_BACK
            && event.getRepeatCount() == 0) {
          onBackPressed();
        }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Key handling applies only when text-to-speech is available.
    if (AppUtils.isTtsAvailable()){
      LinearLayout container = (LinearLayout)findViewById(R.id.contentLayout);
      if (container.getChildCount() > 0) {
        try {
          // Child 0 is the WebView from showWebView or the FrameLayout from showZoomableLayout;
          // for the latter the cast throws and is caught below.
          WebView webView = (WebView)container.getChildAt(0);
          WebView.HitTestResult hit;
          String extra;
          switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
              // Enter follows whatever anchor is under focus.
              hit = webView.getHitTestResult();
              if (hit != null && hit.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE &&
                  hit.getExtra() != null)
                handleLink(hit.getExtra());
              break;
            case KeyEvent.KEYCODE_BUTTON_B:
              hit = webView.getHitTestResult();
              if (hit != null) {
                int type = hit.getType();
                extra = hit.getExtra();
                // Button B follows only anchors without "view", so card-opening links are skipped
                // while play and say links still run.
                if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE && extra != null &&
                    !extra.contains("view"))
                  handleLink(extra);
              }
              break;
            default:
              break;
          }
        } catch (ClassCastException e) {
          // zoomable layout requires no event processing
        }
      }
    }
  
    return super.onKeyUp(keyCode, event);
  }

  public void onLeaveApplication(Ad ad) {
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // Explain differs from translate only in the last argument passed to openArticle.
    if (id == R.id.menu_translate)
      AppUtils.openArticle(this, emptyText(), false);
    else if (id == R.id.menu_explain)
      AppUtils.openArticle(this, emptyText(), true);
    else if (id == R.id.menu_main)
      openMainScreen(this);

    return super.onOptionsItemSelected(item);
  }

  // this callback event is triggered each time menu button is pressed all
  // options have to be correctly set here
  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
      // Runs each time the menu is shown, hiding and disabling translate, explain, previous and
      // next.
      menu.findItem(R.id.menu_translate).setVisible(false);
      menu.findItem(R.id.menu_translate).setEnabled(false);
      menu.findItem(R.id.menu_explain).setVisible(false);
      menu.findItem(R.id.menu_explain).setEnabled(false);
      menu.findItem(R.id.menu_prev).setVisible(false);
      menu.findItem(R.id.menu_next).setVisible(false);

      menu.findItem(R.id.menu_prev).setEnabled(false);
      menu.findItem(R.id.menu_next).setEnabled(false);
    return super.onPrepareOptionsMenu(menu);
  }

  public void onPresentScreen(Ad ad) {
  }

  public void onReceiveAd(final Ad ad) {
    hideAdFallback();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Dictionary and language codes are re-read on every resume because they are static.
    dictionary = Dictionary.get();
    if (dictionary != null) {
      srcLangCode = dictionary.getLanguageCode(false).value;
      trgLangCode = dictionary.getLanguageCode(true).value;
      if (needsReload) { 
        LinearLayout container = (LinearLayout)findViewById(R.id.contentLayout);
        container.removeAllViews();
        // removeAll with the vector itself empties it before refreshContent records new lengths.
        segmentLengths.removeAll(segmentLengths);
        refreshContent();
        setupViews();
      }
    } else
      finish();
  }

  @Override
  public boolean onSearchRequested() {
    // Opens the main screen only when the boolean "val" in the "preferences" file is true;
    // returning true consumes the search request either way.
    if (getSharedPreferences("preferences", Context.MODE_PRIVATE).getBoolean("val", false))
      openMainScreen(this);
    return true;
  }
}
