/*
 * Replays a cached translation: puts task.text into the controller's input first, then reports
 * task.translation as a Google result with code 0.
 */
package com.jaldeno.dictionary;

class CachedTranslationRunnable implements Runnable {
    final CachedTranslationTask task;

    CachedTranslationRunnable(CachedTranslationTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.controller.setInput(task.text);
        task.controller.callback.onResult(0, TranslationProvider.GOOGLE, task.translation, task.text);
    }
}
