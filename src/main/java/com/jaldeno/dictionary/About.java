package com.jaldeno.dictionary;

import android.app.Activity;
import android.os.Bundle;

/**
 * The about screen: the name of the app and a link to the catalog of the other dictionaries.
 */
public class About extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set the layout first: before it, findViewById finds no catalogLink view and returns
		// null.
		setContentView(R.layout.about);
		findViewById(R.id.catalogLink).setOnClickListener(new CatalogLinkListener(this));
	}
}
