package com.jaldeno.dictionary;

public interface ResultListener {
    void onResult(VoiceProvider provider, int providerId, boolean notFound);
}
