/*
 * Shows the controller's spell suggestions on the UI thread after the dictionary's own spell
 * results replaced an empty checker answer.
 */
package com.jaldeno.dictionary;

class ShowFallbackRunnable implements Runnable {
    final SpellSessionListener listener;

    ShowFallbackRunnable(SpellSessionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.controller.showSpellSuggestions();
    }
}
