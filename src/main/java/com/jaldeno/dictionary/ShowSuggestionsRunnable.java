/*
 * Shows the controller's spell suggestions on the UI thread once the spell checker's answers have
 * been mapped to dictionary ids.
 */
package com.jaldeno.dictionary;

class ShowSuggestionsRunnable implements Runnable {
    final SpellSessionListener listener;

    ShowSuggestionsRunnable(SpellSessionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.controller.showSpellSuggestions();
    }
}
