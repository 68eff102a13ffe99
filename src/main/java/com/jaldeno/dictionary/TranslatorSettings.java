package com.jaldeno.dictionary;

public class TranslatorSettings {

  final Translator translator;

  double delayMs;

  public TranslatorSettings(Translator translator) {

    this.translator = translator;
    delayMs = 2000.0;
  }

  double getDelay() {
    return delayMs;
  }

}
