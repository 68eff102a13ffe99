package com.jaldeno.dictionary;

class TranslatedResultRunnable implements Runnable {
    final TranslationCallbackImpl owner;
    final String word;
    final String translation;
    final VoiceProvider direction;
    final int index;

    TranslatedResultRunnable(TranslationCallbackImpl owner, final String s, String str,
            VoiceProvider source, int i) {
        this.owner = owner;
        word = s;
        translation = str;
        direction = source;
        index = i;
    }

    @Override
    public void run() {
        if (owner.controller.isCurrentInput(word)) {
            Dictionary dic = Dictionary.get();
            Main.cacheStore.addUniqueEntry(word, translation,
                    dic.getLanguageCode(false).value, dic.getLanguageCode(true).value);
            owner.controller.applyResult(direction, index, false, translation, word);
            ResultListener resultListener = owner.controller.resultListener;
            if (resultListener != null)
                resultListener.onResult(direction, index, false);
        }
    }
}
