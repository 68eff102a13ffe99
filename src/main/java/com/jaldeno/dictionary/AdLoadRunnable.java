/*
 * When run, enables the banner ad view, makes it visible and then starts loading a fresh ad
 * request into it, so the ad appears only once loading begins.
 */
package com.jaldeno.dictionary;

import android.app.Activity;
import android.view.View;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

class AdLoadRunnable implements Runnable {
	final Activity cardView;
	final AdView adView;
	
	AdLoadRunnable(final Activity cardView, final AdView adView)
	{
		this.cardView = cardView;
		this.adView = adView;
	}

	@Override
	public void run() {
		adView.setEnabled(true);
		adView.setVisibility(View.VISIBLE);
		adView.loadAd(new AdRequest());
	}
}
