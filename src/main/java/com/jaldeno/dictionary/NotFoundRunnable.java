/*
 * Runs on the controller's handler thread after a provider reports an error for a word, recording
 * a not-found result and notifying the result listener.
 */
package com.jaldeno.dictionary;

class NotFoundRunnable implements Runnable {
    final TranslationCallbackImpl owner;
    final String word;
    final TranslationProvider provider;

    NotFoundRunnable(TranslationCallbackImpl owner, final String word, TranslationProvider provider) {
        this.owner = owner;
        this.word = word;
        this.provider = provider;
    }

    @Override
    public void run() {
        // A reply for anything other than the current input is dropped, so a late answer for
        // earlier text changes nothing.
        if (owner.controller.isCurrentInput(word)) {
            owner.controller.applyResult(provider, 0, true, null, word);
            ResultListener resultListener = owner.controller.resultListener;
            if (resultListener != null)
                resultListener.onResult(provider, 0, true);
        }
    }
}
