/*
 * Supplies the icons that Html.ImageGetter callers embed in CardViewUserMode's rendered text. The
 * constructor loads four drawables once, each with bounds set to its intrinsic size. getDrawable
 * maps an image name to one of them and returns the same shared instance every time.
 */
package com.jaldeno.dictionary;

import android.graphics.drawable.Drawable;
import android.text.Html;

class UserImageGetter implements Html.ImageGetter {
	private Drawable playIcon = null;
	private Drawable soundOffIcon = null;
	private Drawable infoIcon = null;
	private Drawable addIcon = null;

	final CardViewUserMode owner;

	UserImageGetter(CardViewUserMode owner) {
		this.owner = owner;

		playIcon = owner.getResources().getDrawable(R.drawable.btn_play);
		// An image span draws only inside the drawable's bounds, so skipping setBounds would leave
		// the icon with no size.
		playIcon.setBounds(0, 0, playIcon.getIntrinsicWidth(), playIcon.getIntrinsicHeight());

		soundOffIcon = owner.getResources().getDrawable(R.drawable.btn_sound_off);
		soundOffIcon.setBounds(0, 0, soundOffIcon.getIntrinsicWidth(), soundOffIcon.getIntrinsicHeight());

		infoIcon = owner.getResources().getDrawable(R.drawable.info);
		infoIcon.setBounds(0, 0, infoIcon.getIntrinsicWidth(), infoIcon.getIntrinsicHeight());

		addIcon = owner.getResources().getDrawable(R.drawable.add);
		addIcon.setBounds(0, 0, addIcon.getIntrinsicWidth(), addIcon.getIntrinsicHeight());
	}

	public Drawable getDrawable(String source) {
		// Only "btn_soundoff.png", "btn_add.png" and "btn_play.png" are matched; any other name
		// gets infoIcon, and null throws NullPointerException.
		return source.equals("btn_soundoff.png") ? soundOffIcon : (source.equals("btn_add.png") ? addIcon : (source.equals("btn_play.png") ? playIcon : infoIcon));
	}

}
