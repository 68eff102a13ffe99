package com.jaldeno.dictionary;

interface DictionaryInfo {

  void set(String title, String value);

  String getText();

  String getTitle();
}
