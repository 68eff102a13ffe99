/*
 * Translator engine contract: initialise from an IndexMapper, estimate duration, translate to a
 * listener, close.
 */
package com.jaldeno.dictionary;

interface TranslatorBackend {

  void close();

  boolean init(IndexMapper mapper);

  double getDuration(int chars);

  void requestTranslation(String text, TranslationListener listener);
}
