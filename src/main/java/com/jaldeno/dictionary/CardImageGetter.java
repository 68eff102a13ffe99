/*
 * Maps image sources in card HTML to one of three icon drawables. The constructor loads and sizes
 * each icon once from the card view's resources. getDrawable then hands back the shared instance
 * whose name matches the source.
 */
package com.jaldeno.dictionary;

import android.graphics.drawable.Drawable;
import android.text.Html;

class CardImageGetter implements Html.ImageGetter
{
	final CardView cardView;

	private Drawable playIcon = null;
	private Drawable soundOffIcon = null;
	private Drawable defaultIcon = null;

	CardImageGetter(CardView cardView)
	{
		this.cardView = cardView;

		playIcon = cardView.getResources().getDrawable(R.drawable.btn_play);
		// Bounds are set to the intrinsic size because a drawable's bounds start empty and would
		// draw at zero size.
		playIcon.setBounds(0, 0, playIcon.getIntrinsicWidth(), playIcon.getIntrinsicHeight());

		soundOffIcon = cardView.getResources().getDrawable(R.drawable.btn_sound_off);
		soundOffIcon.setBounds(0, 0, soundOffIcon.getIntrinsicWidth(), soundOffIcon.getIntrinsicHeight());

		defaultIcon = cardView.getResources().getDrawable(R.drawable.btn_default);
		defaultIcon.setBounds(0, 0, defaultIcon.getIntrinsicWidth(), defaultIcon.getIntrinsicHeight());
	}

	public Drawable getDrawable(String source)
	{
		if (source.equals("btn_soundoff.png"))
		{
			return soundOffIcon;
		} else if (source.equals("btn_play.png"))
		{
			return playIcon;
		} else
		{
			// Any other name falls back to the default icon; matching is exact and case-sensitive.
			return defaultIcon;
		}
	}
}
