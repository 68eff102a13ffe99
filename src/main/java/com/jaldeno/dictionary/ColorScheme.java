/*
 * Immutable value holder: seven ints passed to the constructor in field order and stored
 * unchanged, namely background top and bottom, text colour, the same three for the purchase
 * control, then the label id.
 */
package com.jaldeno.dictionary;

/**
 * Colour resources and start label of one look of the purchase screen.
 */
final class ColorScheme {
	final int backgroundTop;
	final int backgroundBottom;
	final int textColor;
	final int purchaseTop;
	final int purchaseBottom;
	final int purchaseTextColor;
	final int startLabelId;

	ColorScheme(int backgroundTop, int backgroundBottom, int textColor, int purchaseTop, int purchaseBottom, int purchaseTextColor, int startLabelId)
	{
		this.backgroundTop = backgroundTop;
		this.backgroundBottom = backgroundBottom;
		this.textColor = textColor;
		this.purchaseTop = purchaseTop;
		this.purchaseBottom = purchaseBottom;
		this.purchaseTextColor = purchaseTextColor;
		this.startLabelId = startLabelId;
	}
}
