package com.jaldeno.dictionary;

/**
 * Listener, which receives pronunciation events from voice providers.
 */
public interface ProviderListener {
  /**
   * Called when pronunciation has finished.
   * @param provider voice provider, which performed pronunciation.
   */
  void onResult(int requestCode, VoiceProvider provider, String srcPath, String destPath);
  /**
   * Notifies listener that there was an error while pronouncing.
   * @param provider voice provider, on which error occurred.
   * @param description error description.
   */
  void onError(VoiceProvider provider, String description);
}
