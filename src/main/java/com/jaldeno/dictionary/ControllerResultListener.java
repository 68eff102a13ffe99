/*
 * Shows the controller's candidate list once a provider answers with a translation; a not-found
 * result or any nonzero result code leaves the list unchanged.
 */
package com.jaldeno.dictionary;

class ControllerResultListener implements ResultListener {
    final SuggestionController controller;

    ControllerResultListener(SuggestionController controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(TranslationProvider provider, int resultCode, boolean notFound) {
        boolean unanswered = notFound || resultCode != 0;
        if (!unanswered)
            controller.showCandidates();
    }
}
