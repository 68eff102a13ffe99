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
	 * Icon is left unchanged when option.icon is 0.
	 */
	public void bind(LangOption option, boolean selected) {
		((TextView) findViewById(ViewIds.title)).setText(option.label);
		
		if (option.icon != 0)
			((ImageView) findViewById(ViewIds.icon)).setImageResource(option.icon);

		((RadioButton) findViewById(ViewIds.radio)).setChecked(selected);
	}
}
