/*
 * Holds a Translator reference and a characters-per-second rate, which starts at 2000.
 */
package com.jaldeno.dictionary;

public class TranslatorSettings {

  final Translator translator;

  double charsPerSecond;

  public TranslatorSettings(Translator translator) {

    this.translator = translator;
    charsPerSecond = 2000.0;
  }

  double getCharsPerSecond() {
    return charsPerSecond;
  }

}
