package com.jaldeno.dictionary;

class ControllerResultListener implements ResultListener {
    final SuggestionController controller;

    ControllerResultListener(SuggestionController controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(VoiceProvider provider, int providerId, boolean notFound) {
        boolean voice = notFound || providerId != 0;
        if (!voice)
            controller.showCandidates();
    }
}
