package com.jaldeno.dictionary;

/**
 * Listener, which receives translations from translation providers.
 */
public interface TranslationListener {
  /**
   * Called when a translation has finished.
   * @param provider translation provider, which performed the translation.
   */
  void onResult(int resultCode, TranslationProvider provider, String translation, String text);
  /**
   * Notifies listener that there was an error while translating.
   * @param provider translation provider, on which error occurred.
   * @param description error description.
   */
  void onError(TranslationProvider provider, String description);
}
