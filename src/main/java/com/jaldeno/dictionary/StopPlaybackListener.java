/*
 * MarkerCallback that stops TtsPlayer's playback when fired, and does nothing if no player is
 * registered.
 */
package com.jaldeno.dictionary;

import android.media.AudioTrack;

final class StopPlaybackListener extends MarkerCallback {

  @Override
  public void onMarkerReached(AudioTrack audioTrack) {
    if (TtsPlayer.instance != null)
      TtsPlayer.instance.stopPlayback();
  }

}
