/*
 * Supplies the icons that Html.ImageGetter callers embed in CardViewInternetMode's rendered text.
 * The constructor loads four drawables once and sizes each to its intrinsic width and height.
 * getDrawable then picks one by exact image name and returns the same instance for every
 * occurrence.
 */
package com.jaldeno.dictionary;

import android.graphics.drawable.Drawable;
import android.text.Html;

class InternetImageGetter implements Html.ImageGetter {
	private Drawable playIcon = null;
	private Drawable soundOffIcon = null;
	private Drawable infoIcon = null;
	private Drawable addIcon = null;

	final CardViewInternetMode owner;

	InternetImageGetter(CardViewInternetMode owner) {
		this.owner = owner;

		playIcon = owner.getResources().getDrawable(R.drawable.btn_play);
		// An image span draws inside the drawable's bounds, so a drawable left with empty bounds
		// would take no space in the text.
		playIcon.setBounds(0, 0, playIcon.getIntrinsicWidth(), playIcon.getIntrinsicHeight());

		soundOffIcon = owner.getResources().getDrawable(R.drawable.btn_sound_off);
		soundOffIcon.setBounds(0, 0, soundOffIcon.getIntrinsicWidth(), soundOffIcon.getIntrinsicHeight());

		addIcon = owner.getResources().getDrawable(R.drawable.add);
		addIcon.setBounds(0, 0, addIcon.getIntrinsicWidth(), addIcon.getIntrinsicHeight());

		infoIcon = owner.getResources().getDrawable(R.drawable.info);
		infoIcon.setBounds(0, 0, infoIcon.getIntrinsicWidth(), infoIcon.getIntrinsicHeight());
	}

	public Drawable getDrawable(String source) {
		// Any name other than the three matched ones, for example "info.png", gets infoIcon; a
		// null source throws NullPointerException.
		return source.equals("btn_soundoff.png") ? soundOffIcon : (source.equals("btn_add.png") ? addIcon : (source.equals("btn_play.png") ? playIcon : infoIcon));
	}

}
