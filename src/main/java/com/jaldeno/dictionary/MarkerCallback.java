package com.jaldeno.dictionary;

import android.media.AudioTrack;

/**
 * Called when a scheduled playback marker is reached.
 */
abstract class MarkerCallback {

  /**
   * Given the AudioTrack whose marker was reached.
   */
  abstract void onMarkerReached(AudioTrack audioTrack);
}
