/*
 * Drawer toggle that keeps the base class's behaviour and also asks the activity to rebuild its
 * options menu whenever the drawer starts settling open or closed.
 */
package com.jaldeno.dictionary;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;

class DrawerToggle extends ActionBarDrawerToggle{
	
	final Main activity;
	
	DrawerToggle(Main activity, Activity hostActivity, DrawerLayout drawerLayout, int drawerImageRes,
			int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(hostActivity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.activity = activity;
	}
	
	@Override
	public void onDrawerStateChanged(int newState) {
		super.onDrawerStateChanged(newState);
		// Only STATE_SETTLING triggers the rebuild; the idle and dragging states change nothing
		// here.
		switch (newState) {
		case DrawerLayout.STATE_SETTLING:
			activity.invalidateOptionsMenu();
			break;
		}
	}

}
