/*
 * Handler that, on any message, calls its MarkerCallback with TtsPlayer's current AudioTrack;
 * TtsPlayer.scheduleMarker uses it for delayed stops.
 */
package com.jaldeno.dictionary;

import android.os.Handler;
import android.os.Message;

 final class MarkerHandler extends Handler {

  final MarkerCallback listener;

  MarkerHandler(MarkerCallback listener) {
    this.listener = listener;
  }

  @Override
  public void handleMessage(Message msg) {
    listener.onMarkerReached(TtsPlayer.instance.audioTrack);
  }
}
