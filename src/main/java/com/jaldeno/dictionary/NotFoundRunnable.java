package com.jaldeno.dictionary;

class NotFoundRunnable implements Runnable {
    final TranslationCallbackImpl owner;
    final String word;
    final VoiceProvider direction;

    NotFoundRunnable(TranslationCallbackImpl owner, final String word, VoiceProvider direction) {
        this.owner = owner;
        this.word = word;
        this.direction = direction;
    }

    @Override
    public void run() {
        if (owner.controller.isCurrentInput(word)) {
            owner.controller.applyResult(direction, 0, true, null, word);
            ResultListener resultListener = owner.controller.resultListener;
            if (resultListener != null)
                resultListener.onResult(direction, 0, true);
        }
    }
}
