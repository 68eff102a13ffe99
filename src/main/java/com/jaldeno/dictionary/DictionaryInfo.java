package com.jaldeno.dictionary;

interface DictionaryInfo {

  void setLanguages(String title, String value);

  String getText();

  String getTitle();
}
