/*
 * Coordinates the search field's suggestion strip: spell suggestions for the typed word plus one
 * cached or online translation. scheduleSpellCheck and scheduleLookup each replace a Timer, so
 * only the latest request fires. Their tasks post back to a Handler, and provider replies come
 * through callback, must pass isCurrentInput, are stored per provider by applyResult, and then
 * reach resultListener. The per-provider arrays are indexed by TranslationProvider ordinal and
 * cleared by setInput.
 */
package com.jaldeno.dictionary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.textservice.SpellCheckerSession;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

@SuppressLint("NewApi")
public class SuggestionController {
  static final int MAX_SUGGESTIONS = 5;

  final String TAG = SuggestionController.class.getSimpleName();

  protected final ReadWriteLock lock = new ReentrantReadWriteLock();

  SpellCheckerSession spellSession = null;
  SpellSessionListener spellListener = null;

  Activity activity = null;
  CandidateView candidateView;

  /**
   * Position of the typed word in the suggestion list, or -1 when it has not been added.
   */
  int selectedIndex = -1;
  String currentWord = null;

  /**
   * Whether the last spell check was forced; reused when a failed selection reschedules the check.
   */
  boolean spellCheckMode = false;

  private boolean plusPrefix = false;

  private Timer delayTimer = new Timer();
  private Timer searchTimer = new Timer();
  List<String> suggestions = null;
  EditText inputField = null;
  Handler handler = null;
  OnlineTranslator translator = null;
  TranslationProvider provider = TranslationProvider.GOOGLE;
  private String[] translations = new String[TranslationProvider.count()];
  private boolean[] providerNotFound = new boolean[TranslationProvider.count()];
  private int[] resultCodes = new int[TranslationProvider.count()];
  public String currentInput = "";
  volatile int pendingCount = 0;

  int[] suggestionIds;
  ResultListener resultListener = null;

  private ResultListener internalListener = new ControllerResultListener(this);

  final TranslationListener callback = new TranslationCallbackImpl(this);

  SuggestionController(Activity activity) {
    this.activity = activity;
    this.inputField = (EditText) this.activity.findViewById(R.id.searchEdit);
    this.candidateView = (CandidateView) this.activity.findViewById(R.id.candidateView);
    this.candidateView.setController(this);
    this.handler = new Handler();
    this.translator = new GoogleTranslator();
    // The built-in listener adds the typed word as a candidate when a translation arrives;
    // setResultListener replaces it.
    setResultListener(internalListener);
    suggestions = new ArrayList<String>();
  }

  final void applyResult(TranslationProvider provider, int resultCode,
      boolean notFound, String response, String input) {
    providerNotFound[provider.ordinal()] = notFound;
    // A zero code keeps any earlier nonzero code for that provider.
    if (resultCode != 0)
      resultCodes[provider.ordinal()] = resultCode;

    if (response != null && response.length() > 0) {
      // The first character is a flag, not text: "+hello" sets plusPrefix and stores "hello",
      // while "xhello" clears it and stores "hello".
      plusPrefix = response.substring(0, 1).equals("+");
      setTranslation(provider, response.substring(1));
    }
    int cnt = 0;
    for (int i = 0; i < translations.length; ++i)
      if (translations[i] != null)
        ++cnt;

    // Counts every stored translation, not only this provider's, so two providers with text give
    // 2.
    pendingCount = cnt;
  }

  private void setTranslation(TranslationProvider provider, String translation) {
    translations[provider.ordinal()] = translation;
  }

  final void showCandidates() {
    lock.readLock().lock();

    try {
      // The typed word is appended once, only if absent and not empty; with suggestions ["a","b"]
      // and word "c", selectedIndex becomes 2.
      if (suggestions.indexOf(currentWord) == -1 && currentWord.length() > 0) {
        selectedIndex = suggestions != null ? suggestions.size() : 0;

        suggestions.add(currentWord);
        candidateView.setSelectedIndex(selectedIndex);
        candidateView.setSuggestions(suggestions, true, true);
        candidateView.setPlusPrefix(plusPrefix);
        candidateView.setVisibility(View.VISIBLE);
      }
    } finally {
      lock.readLock().unlock();
    }
  }

  final void scheduleLookup(final String word, boolean spellCheck) {
    // The first lookup after the activity resumes runs at once and later ones after 500 ms;
    // resumedOnce is cleared at the end, so the immediate run happens once.
    int delay = Main.resumedOnce ? 0 : 500;
    Dictionary dic = Dictionary.get();
    String cached = Main.cacheStore.findTranslation(dic.NgetLanguageCode(false), dic.NgetLanguageCode(true), word);
    if (cached.length() > 0) {
      // A cancelled Timer accepts no new tasks, so each reschedule cancels, purges and replaces
      // it, dropping any lookup still waiting.
      delayTimer.cancel();
      delayTimer.purge();
      delayTimer = new Timer();
      delayTimer.schedule(new CachedTranslationTask(this, new Handler(), word, cached),
          delay);
    } else if (Settings.internetEnabled && AppUtils.isNetworkConnected(activity)) {
      delayTimer.cancel();
      delayTimer.purge();
      delayTimer = new Timer();
      // The online path ignores the resume delay: it waits 1000 ms after a spell check and 500 ms
      // otherwise.
      delayTimer.schedule(new OnlineLookupTask(this, new Handler(), word), spellCheck ? 1000 : 500);
    }
    Main.resumedOnce = false;
  }

  final void showSpellSuggestions() {
    if (suggestionIds == null || suggestionIds.length == 0)
      reset();
    else {
      lock.readLock().lock();
      try {
        Dictionary dic = Dictionary.get();
        // At most MAX_SUGGESTIONS ids are used, so eight ids give five entries; entries already
        // listed are not added again.
        int max = suggestionIds.length > MAX_SUGGESTIONS ? MAX_SUGGESTIONS
            : suggestionIds.length;
        for (int i = 0; i < max; ++i) {
          String entry = dic.getEntry(suggestionIds[i], false);
          if (suggestions.indexOf(entry) == -1)
            suggestions.add(entry);
        }

        candidateView.setSuggestions(suggestions, true, true);
        candidateView.setVisibility(View.VISIBLE);
      } finally {
        lock.readLock().unlock();
      }
    }
  }

  public String getTranslation(TranslationProvider provider) {
    return translations[provider.ordinal()];
  }

  public void reset() {
    currentWord = "";
    suggestionIds = null;

    // Both scheduling methods build a new Timer before use, so cancelling here only drops pending
    // work.
    delayTimer.cancel();
    delayTimer.purge();
    searchTimer.cancel();
    searchTimer.purge();

    candidateView.clear();
  }

  public void onCandidateSelected(int index) {
    try {
      // Matching selectedIndex means the typed word itself was tapped, so the current provider's
      // translation is shown in an internet card.
      if (index == selectedIndex) {
        Dictionary dic = Dictionary.get();
        suggestionIds = null;
        AppUtils.openInternetCard(activity, currentWord,
            getTranslation(provider), dic.getLanguageCode(false).value);
      } else if (suggestionIds != null && index >= 0 &&
          (index < suggestionIds.length || selectedIndex == 0 && index == suggestionIds.length)) {
        // When the typed word sits first (selectedIndex 0), list positions are one past the ids,
        // so index 3 maps to suggestionIds[2]; otherwise the index maps directly.
        int cardId = suggestionIds[selectedIndex == 0 ? index - 1 : index];
        suggestionIds = null;

        inputField.setText(suggestions.get(index));
        inputField.setSelection(inputField.getText().length());
        AppUtils.openCard(activity, cardId, Dictionary.get().getLanguageCode(
            false).value);
      }

      suggestions.clear();
    } catch (Exception ignored) {
      // Any failure while opening reruns the spell check for the current word in its last mode.
      scheduleSpellCheck(currentWord, spellCheckMode);
    }
  }

  public void setResultListener(ResultListener listener) {
    resultListener = listener;
  }

  public void setInput(String currentInput) {
    this.currentInput = currentInput;

    // Must run before each new request so that stale translations, flags and codes from the
    // previous input are not reported.
    for (int i = 0; i < TranslationProvider.count(); ++i) {
      translations[i] = null;
      providerNotFound[i] = false;
      resultCodes[i] = 0;
    }
  }

  public void scheduleSpellCheck(String word, boolean spellCheckMode) {
    int delay = Main.resumedOnce ? 0 : 500;
    searchTimer.cancel();
    searchTimer.purge();

    searchTimer = new Timer();
    searchTimer.schedule(new SpellCheckTask(this, new Handler(), word, spellCheckMode),
        delay);
  }

  public boolean isCurrentInput(String word) {
    // Compares by reference: only the very String object passed to setInput matches, so a reply
    // carrying an equal but separate string is dropped.
    return word == currentInput;
  }
}
