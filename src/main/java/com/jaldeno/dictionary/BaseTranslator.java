package com.jaldeno.dictionary;

/**
 * Base of the online translators: holds the language pair and the query that is being answered.
 */
public abstract class BaseTranslator implements OnlineTranslator {
  String sourceLang;
  String targetLang;
  /**
   * Last word given to startRequest; null after reset, so isValid then answers false for any
   * non-null word.
   */
  private String query;

  @Override
  public void setLanguages(String source, String target) {
    sourceLang = source;
    targetLang = target;
  }

  /**
   * The base accepts every provider.
   */
  public boolean isEnabled(TranslationProvider provider) {
    return true;
  }

  /**
   * Remembers word as the current query; listener and provider are given to the request itself.
   */
  public void startRequest(TranslationListener listener, TranslationProvider provider, String word) {
    query = word;
  }

  /**
   * Tells whether word is still the current query.
   */
  public boolean isValid(String word) {
    // word must not be null, since equals is called on it.
    return word.equals(query);
  }

  public void reset() {
    query = null;
  }

  @Override
  public void close() {
  }

  @Override
  public boolean init(IndexMapper mapper) {
    // false: the base has nothing to initialise.
    return false;
  }

  @Override
  public double getDuration(int chars) {
    // No estimate in the base: 0 whatever the character count.
    return 0;
  }

  @Override
  public String getTargetLang() {
    return targetLang;
  }

  @Override
  public String getSourceLang() {
    return sourceLang;
  }
}
