/*
 * Receives translator callbacks and posts each one to the controller's Handler, so
 * NotFoundRunnable or TranslatedResultRunnable change controller state only on that Handler's
 * thread.
 */
package com.jaldeno.dictionary;

class TranslationCallbackImpl implements TranslationListener {
    final SuggestionController controller;

    TranslationCallbackImpl(SuggestionController controller) {
        this.controller = controller;
    }

    @Override
    public void onError(TranslationProvider provider, final String word) {
        controller.handler.post(new NotFoundRunnable(this, word, provider));
    }

    @Override
    public void onResult(int resultCode, TranslationProvider provider, final String translation,
            final String word) {
        controller.handler.post(new TranslatedResultRunnable(this, word, translation, provider, resultCode));
    }
}
