/*
 * AudioTrack marker listener that moves TtsPlayer to the next entry and speaks it, continuing the
 * sequence that speakAt started.
 */
package com.jaldeno.dictionary;

import android.media.AudioTrack;

class PlaybackMarkerListener implements AudioTrack.OnPlaybackPositionUpdateListener {

  final TtsPlayer player;

  PlaybackMarkerListener(TtsPlayer player) {
    this.player = player;
  }

  @Override
  public void onMarkerReached(AudioTrack audioTrack) {
    try {
      // Waits 200 ms between entries, blocking the callback's thread.
      Thread.sleep(200);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    TtsPlayer.instance.currentIndex++;
    TtsPlayer.speakEntry(TtsPlayer.instance.wordIndex, TtsPlayer.instance.secondLang);
  }

  @Override
  public void onPeriodicNotification(AudioTrack audioTrack) {
  }
}
