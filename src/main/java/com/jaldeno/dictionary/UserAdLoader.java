/*
 * Runnable that enables and shows the given AdView and requests an ad with a default AdRequest.
 * Because it touches views, it must run on the UI thread.
 */
package com.jaldeno.dictionary;

import android.view.View;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

class UserAdLoader implements Runnable {
  final CardViewUserMode owner;
  final AdView adView; 
  
  UserAdLoader(CardViewUserMode owner, AdView adView) { 
    this.owner = owner;
    this.adView = adView;
  }

  public void run() {
    adView.setEnabled(true);
    adView.setVisibility(View.VISIBLE);
    adView.loadAd(new AdRequest());
  }
}
