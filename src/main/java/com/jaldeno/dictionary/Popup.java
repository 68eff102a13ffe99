/*
 * Activity that, each time it is created, stores a timestamp 45 days ahead in the "preferences"
 * shared preferences and wires a later button and a website button. The buttons are wired again
 * after a configuration change, and a missing button is skipped.
 */
package com.jaldeno.dictionary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageButton;

import java.util.Calendar;

public class Popup extends Activity {
	public static final String NEXT_SHOW_DATE_KEY = "NEXT_SHOW_DATE";
	public static final int NEXT_SHOW_DAYS = 45;
	
	/**
	 * Adds NEXT_SHOW_DAYS calendar days to the current time and returns milliseconds since the
	 * epoch.
	 */
	public static long getNextShowDate() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, NEXT_SHOW_DAYS);
		return c.getTime().getTime();
	}
	
	/**
	 * commit writes synchronously; its boolean result is ignored.
	 */
	final void saveNextShowDate(long value) {
		getSharedPreferences("preferences", MODE_PRIVATE)
			.edit()
			.putLong(NEXT_SHOW_DATE_KEY, value)
			.commit();
	}
	
	private void setupButtons() {
		ImageButton later = (ImageButton) findViewById(R.id.laterButton);
		if (later != null) {
			later.setOnClickListener(new PopupLaterListener(this));
		}
		
		ImageButton www = (ImageButton) findViewById(R.id.websiteButton);
		if (www != null) {
			www.setOnClickListener(new PopupWebsiteListener(this));
		}
	}
	
	/**
	 * An ActivityNotFoundException, raised when no app handles the view intent, leaves the screen
	 * as it is.
	 */
	final void openWebsite() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.dictionary.example"));
		try {
			startActivity(intent);			
		} catch (ActivityNotFoundException e) { // no browser available
		} 
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		this.setupButtons();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		setContentView(R.layout.popup);
		
		// Runs on every creation, so each showing pushes the next show date forward again.
		saveNextShowDate(getNextShowDate());
		this.setupButtons();
	}
}
