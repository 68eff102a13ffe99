/*
 * Interface for setting and reading a dictionary's source and target languages.
 */
package com.jaldeno.dictionary;

interface DictionaryInfo {

  void setLanguages(String source, String target);

  String getTargetLang();

  String getSourceLang();
}
