package com.jaldeno.dictionary;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Speaks the word that AppUtils.speakWord sends: TEXT_ID on the DIRECTION side.
 */
public class SVOXPlayer extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// null: the service is only started, never bound.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// -1 and false are used when an extra is missing.
		TtsPlayer.speak(intent.getIntExtra("TEXT_ID", -1), intent.getBooleanExtra("DIRECTION", false));
		stopSelf(startId);
		// Not restarted if killed, so a lost word is not spoken again.
		return START_NOT_STICKY;
	}
}
