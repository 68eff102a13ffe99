/*
 * Sends a word to the Google provider only when that provider is enabled, registering the request
 * with startRequest before running GoogleTranslateTask with a POST.
 */
package com.jaldeno.dictionary;

public class GoogleTranslator extends BaseTranslator {
  static String USER_AGENT = "Mozilla/5.0 (Linux; U; Android 2.3.4; en-us; GT-I9000 Build/GINGERBREAD) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";

  @Override
  public void requestTranslation(String word, TranslationListener listener) {
    if (isEnabled(TranslationProvider.GOOGLE)) {
      startRequest(listener, TranslationProvider.GOOGLE, word);
      // After the method and endpoint, the arguments follow as name/value pairs: the word, a fixed
      // hl value, then the source and target languages.
      new GoogleTranslateTask(this, word, listener).execute(new String[] {"POST", "http://translate.google.ru/translate_a/t?client=x",
          "text", word, "hl", "ru", "sl", sourceLang, "tl", targetLang});
    }
  }
}
