package com.jaldeno.dictionary;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The about screen: name and version of the app, and a link to the catalog of the other dictionaries.
 */
public class About extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		((TextView) findViewById(R.id.aboutVersion)).setText(getString(R.string.about_version, AppInfo.versionCode, AppInfo.minorVersion));
		findViewById(R.id.catalogLink).setOnClickListener(new CatalogLinkListener(this));
	}
}
