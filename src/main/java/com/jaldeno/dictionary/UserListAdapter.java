/*
 * Adapter that shows CardViewUserMode.transRows as one red TextView per row, and reuses
 * convertView when it is a TextView. Each row holds the text, the part-of-speech tag and the
 * gender at indexes 0, 1 and 2, the order in which SaveClickListener builds them.
 */
package com.jaldeno.dictionary;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class UserListAdapter extends BaseAdapter {
	final CardViewUserMode owner;

	UserListAdapter(CardViewUserMode owner) {
		this.owner = owner;
	}

	public int getCount() {
		return owner.transRows.size();
	}

	/**
	 * Rows are identified by position alone; getItem gives null and getItemId gives 0 for every
	 * row.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view;
		if (convertView == null || !(convertView instanceof TextView)) {
			view = new TextView(owner);
		} else {
			view = (TextView) convertView;
		}
		
		view.setText(AppUtils.replaceLabelPrefix(
			((owner.transRows.get(position)[1].trim().length() == 0) ? "" : owner.transRows.get(position)[1].trim()+"\u00A0")+
			owner.transRows.get(position)[0]+
			((owner.transRows.get(position)[2].trim().length() == 0) ? "" : "\u00A0["+owner.transRows.get(position)[2].trim()+"]")
		, "  "));

		if (owner.dictionary.isRTL(false))
			view.setGravity(Gravity.RIGHT);
		else
			view.setGravity(Gravity.LEFT);
		view.setPadding(5, 5, 5, 5);
		view.setTypeface(owner.typeface);
		view.setTextColor(Color.RED);
		// getDimension returns pixels, which is why the unit is COMPLEX_UNIT_PX.
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (parent.getResources().getDimension(R.dimen.listTextSize)));
		return view;
	}
}
