/*
 * Binds one radio-list row: it sets the title, sets the icon from the entry's state resource, and
 * checks the radio button when the entry is selected.
 */
package com.jaldeno.dictionary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ListItemSingleSelect extends RelativeLayout {
	public ListItemSingleSelect(Context context) {
		super(context);
	}

	public ListItemSingleSelect(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Icon is left unchanged when option.state is 0.
	 */
	public void bind(LangEntry option, boolean selected) {
		((TextView) findViewById(R.id.title)).setText(option.label);
		
		if (option.state != 0)
			((ImageView) findViewById(R.id.icon)).setImageResource(option.state);

		((RadioButton) findViewById(R.id.radio)).setChecked(selected);
	}
}
