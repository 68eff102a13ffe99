package com.jaldeno.dictionary;

interface TtsBackend {

  void close();

  boolean register(IndexMapper mapper);

  double getDuration(int provider);

  void requestVoice(String text, ProviderListener listener);
}
