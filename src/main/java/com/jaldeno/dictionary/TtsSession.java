package com.jaldeno.dictionary;

interface TtsSession {

  int getPosition();

  int getLanguage();

  void setLanguage(int language);

  int getRate();

  String getWord(int index);

  int getPitch();

  int getMode();
}
