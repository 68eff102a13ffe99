/*
 * Starts an online translation on the handler thread: refreshes the translator's language pair
 * from the dictionary's current source and target, clears earlier provider results, then requests
 * the text.
 */
package com.jaldeno.dictionary;

class OnlineLookupRunnable implements Runnable {
    final OnlineLookupTask task;

    OnlineLookupRunnable(OnlineLookupTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Dictionary dic = Dictionary.get();
        String src = dic.GetShortLngName(dic.NgetLanguageCode(false));
        String dst = dic.GetShortLngName(dic.NgetLanguageCode(true));
        task.controller.translator.setLanguages(src, dst);

        // setInput must come first, because it clears earlier results and stores the very text
        // object that isCurrentInput later matches replies against.
        task.controller.setInput(task.text);
        task.controller.translator.requestTranslation(task.text, task.controller.callback);
    }
}
