package com.jaldeno.dictionary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ListItemDrawer extends RelativeLayout {

	public ListItemDrawer(Context context) {
		super(context);
	}
	
	public ListItemDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Icon and title keep their previous content when the item leaves them unset; only the
	 * subtitle is explicitly shown or hidden.
	 */
	public void bind(DrawerItem item) {
		ImageView icon = (ImageView) findViewById(R.id.icon);
		if (item.iconRes != 0) {
			icon.setImageResource(item.iconRes);
			icon.setEnabled(item.enabled);
		}
		
		TextView title = (TextView) findViewById(R.id.title);
		if (item.text != null) {
			title.setText(item.text);
			title.setEnabled(item.enabled);
		}
		
		// Subtitle is hidden when the item has no subtext
		TextView subtitle = (TextView) findViewById(R.id.subtitle);
		if (item.subtext != null) {
			subtitle.setText(item.subtext);
			subtitle.setEnabled(item.enabled);
			subtitle.setVisibility(VISIBLE);
		} else {
			subtitle.setVisibility(GONE);
		}
		
		setEnabled(item.enabled);
	}
}
