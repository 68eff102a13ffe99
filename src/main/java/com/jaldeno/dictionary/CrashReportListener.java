/*
 * Dialog button handler that builds a plain-text send intent addressed to AppInfo.supportEmail
 * with the report as its body, and starts it from the main activity.
 */
package com.jaldeno.dictionary;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Sends the crash report text to the support address.
 */
class CrashReportListener implements DialogInterface.OnClickListener {

	final Main main;
	final String report;

	CrashReportListener(Main main, String report) {
		this.main = main;
		this.report = report;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { AppInfo.supportEmail });
		intent.putExtra(Intent.EXTRA_TEXT, this.report);
		// Wrapping the intent in a chooser lets the user pick the sending app each time, under the
		// title "Crash".
		this.main.startActivity(Intent.createChooser(intent, "Crash"));
	}
}
