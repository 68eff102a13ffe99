/*
 * Interface for a translation session's pair count, language, flags, pitch and mode.
 */
package com.jaldeno.dictionary;

interface TranslatorSession {

  int getPairCount();

  int getLanguage();

  void setLanguage(int language);

  int getFlags();

  String getSourceLanguageCode(int sourcePackedLangPair);

  int getPitch();

  int getMode();
}
