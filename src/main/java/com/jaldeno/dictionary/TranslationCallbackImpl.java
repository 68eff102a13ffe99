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
    public void onResult(int providerId, VoiceProvider provider, final String word,
            final String translation) {
        controller.handler.post(new TranslatedResultRunnable(this, translation, word, provider, providerId));
    }
}
