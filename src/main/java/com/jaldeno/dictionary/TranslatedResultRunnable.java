/*
 * Applies a provider's translation on the handler thread, but only while the word is still the
 * current input: it caches the reply, stores it through applyResult and notifies the result
 * listener with notFound false.
 */
package com.jaldeno.dictionary;

class TranslatedResultRunnable implements Runnable {
    final TranslationCallbackImpl owner;
    final String word;
    final String translation;
    final TranslationProvider provider;
    final int resultCode;

    TranslatedResultRunnable(TranslationCallbackImpl owner, final String word, String translation,
            TranslationProvider provider, int resultCode) {
        this.owner = owner;
        this.word = word;
        this.translation = translation;
        this.provider = provider;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if (owner.controller.isCurrentInput(word)) {
            Dictionary dic = Dictionary.get();
            // The cache receives the response as it arrived, still carrying the leading flag
            // character that applyResult strips.
            Main.cacheStore.addUniqueEntry(word, translation,
                    dic.getLanguageCode(false).value, dic.getLanguageCode(true).value);
            owner.controller.applyResult(provider, resultCode, false, translation, word);
            ResultListener resultListener = owner.controller.resultListener;
            if (resultListener != null)
                resultListener.onResult(provider, resultCode, false);
        }
    }
}
