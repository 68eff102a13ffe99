// Stand-in for the rating prompt library (com.apprater.prompt.AppRater).
package com.apprater.prompt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts launches and the first-launch day, and asks for a rating once both minimums are met.
 */
public class AppRater {
	static final String PREFS = "apprater";
	static final String LAUNCHES = "launch_count";
	static final String FIRST_LAUNCH = "date_firstlaunch";
	static final String DONT_SHOW = "dontshowagain";
	static final long DAY = 24L * 60 * 60 * 1000;

	final Context context;
	boolean debug;
	long minLaunches;
	long minDays;

	public AppRater(Context context) {
		this.context = context;
	}

	/** In debug the prompt shows on every call. */
	public AppRater setDebug(boolean debug) {
		this.debug = debug;
		return this;
	}

	public AppRater setMinLaunches(long minLaunches) {
		this.minLaunches = minLaunches;
		return this;
	}

	public AppRater setMinDays(long minDays) {
		this.minDays = minDays;
		return this;
	}

	/**
	 * Counts this launch and shows the prompt when it is due.
	 */
	public void show() {
		final SharedPreferences prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (prefs.getBoolean(DONT_SHOW, false) && !this.debug) {
			return;
		}
		long now = System.currentTimeMillis();
		long launches = prefs.getLong(LAUNCHES, 0) + 1;
		long firstLaunch = prefs.getLong(FIRST_LAUNCH, now);
		prefs.edit().putLong(LAUNCHES, launches).putLong(FIRST_LAUNCH, firstLaunch).commit();
		if (this.debug || (launches >= this.minLaunches && now >= firstLaunch + this.minDays * DAY)) {
			new AlertDialog.Builder(this.context)
				.setTitle("Rate this app")
				.setMessage("If you enjoy using this app, please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean(DONT_SHOW, true).commit();
						AppRater.this.context.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + AppRater.this.context.getPackageName())));
					}
				})
				.setNeutralButton("Later", null)
				.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean(DONT_SHOW, true).commit();
					}
				})
				.show();
		}
	}
}
