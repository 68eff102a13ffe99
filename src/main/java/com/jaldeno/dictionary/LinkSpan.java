/*
 * Clickable text span that holds one URL; tapping it passes that URL to
 * CardViewUserMode.handleLinkUrl.
 */
package com.jaldeno.dictionary;

import android.text.style.ClickableSpan;
import android.view.View;

class LinkSpan extends ClickableSpan {
  final CardViewUserMode owner;
  final String url;
  
  LinkSpan(CardViewUserMode owner, String url) { 
    this.owner = owner;
    this.url = url;
  }
  
	public void onClick(View v) {
    owner.handleLinkUrl(url);
	}
}
