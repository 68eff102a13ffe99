package com.jaldeno.dictionary;

interface TtsSession {

  int getPosition();

  int getLanguage();

  void setLanguage(int param);

  int getRate();

  String getWord(int index);

  int getPitch();

  int getMode();
}
