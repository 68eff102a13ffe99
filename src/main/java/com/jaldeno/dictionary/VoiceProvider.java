package com.jaldeno.dictionary;

/**
 * Specifies voice providers.
 */
public enum VoiceProvider {
  /**
   * Built-in TTS voice provider.
   */
  JALDENO, 
  /**
   * Google voice provider.
   */
  GOOGLE, 
  /**
   * Number of voice providers that are cycled through.
   */
  TOTAL_NUMBER,
  /**
   * Yandex voice provider.
   */
  YANDEX;

  private static VoiceProvider[] VALUES = values();
  /**
   * Returns number of voice providers that are cycled through.
   * @return number of voice providers.
   */
  
  public static int count() {
    return TOTAL_NUMBER.ordinal();
  }

  public static VoiceProvider fromIndex(int index) {
    return VALUES[index];
  }

 /**
  * Selects next voice provider.
  * 
  * @param index
  *          voice provider 0-based index.
  * @return index of selected voice provider.
  */
  public static int nextIndex(int index) {
    return (index + 1) % count();
  }

  public VoiceProvider next() {
    return fromIndex(nextIndex(ordinal()));
  }
}
