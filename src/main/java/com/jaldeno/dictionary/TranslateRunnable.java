package com.jaldeno.dictionary;

class TranslateRunnable implements Runnable {
    final TranslateTask task;

    TranslateRunnable(TranslateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.controller.setInput(task.text);
        task.controller.callback.onResult(0, VoiceProvider.GOOGLE, task.translation, task.text);
    }
}
