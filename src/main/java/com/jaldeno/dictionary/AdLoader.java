/*
 * Runnable that, when run, enables and shows the ad view and starts loading an ad into it.
 */
package com.jaldeno.dictionary;

import android.view.View;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

class AdLoader implements Runnable
{
	final CardViewInternetMode internetMode;
	final AdView adView;
	
	AdLoader(CardViewInternetMode internetMode, AdView adView)
	{
		this.internetMode = internetMode;
		this.adView = adView;
	}

	public void run()
	{
		adView.setEnabled(true);
        adView.setVisibility(View.VISIBLE);
        // Each run builds a new, empty AdRequest, so repeated runs issue separate requests.
        adView.loadAd(new AdRequest());
	}
}
