package com.jaldeno.dictionary;

/**
 * One row of the drawer: an id, an optional icon, a text and an optional second line.
 */
class DrawerItem {

	final long id;
	/**
	 * 0 when no icon was given.
	 */
	int iconRes;
	String text;
	/**
	 * null when the row has no second line.
	 */
	String subtext;
	/**
	 * Rows start enabled.
	 */
	boolean enabled = true;

	DrawerItem(long id, String text) {
		this.id = id;
		this.text = text;
	}

	DrawerItem(long id, String text, String subtext) {
		this.id = id;
		this.text = text;
		this.subtext = subtext;
	}

	DrawerItem(long id, int iconRes, String text) {
		this.id = id;
		this.iconRes = iconRes;
		this.text = text;
	}
}
