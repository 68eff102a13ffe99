package com.jaldeno.dictionary;

/**
 * Specifies translation providers.
 */
public enum TranslationProvider {
  /**
   * Built-in translation provider (the offline Translator).
   */
  JALDENO, 
  /**
   * Google translation provider.
   */
  GOOGLE, 
  /**
   * Number of translation providers that are cycled through.
   */
  TOTAL_NUMBER,
  /**
   * Yandex translation provider.
   */
  YANDEX;

  /**
   * Cached once, since values() returns a new array on every call.
   */
  private static TranslationProvider[] VALUES = values();
  /**
   * Returns number of translation providers that are cycled through.
   * @return number of translation providers.
   */
  
  public static int count() {
    // Only constants before TOTAL_NUMBER are cycled; YANDEX is reached by fromIndex but never by
    // next.
    return TOTAL_NUMBER.ordinal();
  }

  public static TranslationProvider fromIndex(int index) {
    return VALUES[index];
  }

 /**
  * Selects next translation provider.
  * 
  * @param index
  *          translation provider 0-based index.
  * @return index of selected translation provider.
  */
  public static int nextIndex(int index) {
    // With count() 2: GOOGLE (1) gives (1 + 1) % 2 = 0, JALDENO.
    return (index + 1) % count();
  }

  public TranslationProvider next() {
    return fromIndex(nextIndex(ordinal()));
  }
}
