package com.jaldeno.dictionary;

class TranslationCallbackImpl implements ProviderListener {
    final SuggestionController controller;

    TranslationCallbackImpl(SuggestionController controller) {
        this.controller = controller;
    }

    @Override
    public void onError(VoiceProvider provider, final String word) {
        controller.handler.post(new NotFoundRunnable(this, word, provider));
    }

    @Override
    public void onResult(int resultCode, VoiceProvider provider, final String translation,
            final String word) {
        controller.handler.post(new TranslatedResultRunnable(this, word, translation, provider, resultCode));
    }
}
