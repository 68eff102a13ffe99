package com.jaldeno.dictionary;

import android.content.DialogInterface;

/**
 * OK on the outdated sounds dialog opens the TrueVoice list, where the voices are downloaded again.
 */
class OutdatedSoundClickListener implements DialogInterface.OnClickListener {

	final Main main;

	OutdatedSoundClickListener(Main main) {
		this.main = main;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Which button was pressed is ignored; any click opens the list.
		AppUtils.showTrueVoiceDialog(this.main);
	}
}
