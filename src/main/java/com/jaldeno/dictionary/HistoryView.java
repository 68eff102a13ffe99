/*
 * Shows the history entries that belong to the current language pair. onCreate records the
 * positions in Main.historyStore whose language code matches either side of the pair, then
 * setupListView binds an adapter built with per-side RTL flags and fonts and wires the item click,
 * close and clear listeners. Dictionary.get() must be non-null when this runs.
 */
package com.jaldeno.dictionary;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ListView;

import java.util.Vector;

public class HistoryView extends Activity {
	/**
	 * Positions in the history store's order, filled in onCreate before the adapter is created.
	 */
	final Vector<Integer> matchingIndexes = new Vector<Integer>();
	
	private void setupListView() {
		Dictionary d = Dictionary.get();
		// Index 0 belongs to the back side (false) and index 1 to the front side (true), the same
		// for both arrays.
		boolean[] isRtl = new boolean[] { d.isRTL(false), d.isRTL(true) };
		Typeface[] fonts = new Typeface[] { AppUtils.loadFont(getAssets(), d, false), AppUtils.loadFont(getAssets(), d, true) };
		
		ListView list = (ListView) findViewById(R.id.historyList);
		if (null != list) {
			list.setAdapter(new HistoryAdapter(this, d, isRtl, fonts));
			list.setOnItemClickListener(new HistoryItemClickListener(this));
			
			AppUtils.setButtonClick(this, R.id.closeButton, new HistoryCloseListener(this));
			AppUtils.setButtonClick(this, R.id.clearButton, new HistoryClearListener(this));
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		setContentView(R.layout.history);
		
		// Collects history positions whose language matches either side of the current pair.
		Dictionary d = Dictionary.get();
		int k = 0;
		for (HistoryEntry e : Main.historyStore.getEntries()) {
			if ((e.languageCode == d.getLanguageCode(false).value) || (e.languageCode == d.getLanguageCode(true).value))
				matchingIndexes.add(k);
			k++;
		}

		setupListView();
	}
}
