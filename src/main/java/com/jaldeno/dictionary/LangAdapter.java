/*
 * Backs a language spinner. getView draws the closed spinner's row and getDropDownView each row of
 * the open list, both from one layout. Each fills LABEL from items[position].label and ICON from
 * items[position].state. A ViewHolder kept as the row's tag caches those lookups for reused rows.
 * The drop-down side also sends key releases in the open list through ListKeyListener.
 */
package com.jaldeno.dictionary;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

public class LangAdapter extends ArrayAdapter<LangEntry>
{

    /**
     * This must be an Activity, because new rows are inflated through its layout inflater; any
     * other Context throws ClassCastException.
     */
    Context context;
    int layoutResId;
    LangEntry items[];
    /**
     * ListKeyListener reads and moves this spinner's selection when a key picks a language.
     */
    Spinner spinner;
    final Settings settings;

    public LangAdapter(Settings settings, Context context, int layoutResId, LangEntry items[], Spinner spinner)
    {
        super(context, layoutResId, items);
        this.items = null;
        this.spinner = null;
        this.settings = settings;
        this.layoutResId = layoutResId;
        this.context = context;
        this.items = items;
        this.spinner = spinner;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        View row;
        if(convertView == null)
        {
            row = ((Activity)context).getLayoutInflater().inflate(layoutResId, parent, false);
            ViewHolder newHolder = new ViewHolder(this);
            newHolder.icon = (ImageView)row.findViewById(R.id.ICON);
            newHolder.label = (TextView)row.findViewById(R.id.LABEL);
            row.setTag(newHolder);
        } else
        {
            row = convertView;
            // Makes a reused row's root visible again if it was hidden.
            if(convertView.getRootView().getVisibility() == View.GONE) 
                convertView.getRootView().setVisibility(View.VISIBLE);
        }
        // A reused row must come from this adapter, since its tag is cast to ViewHolder.
        ViewHolder holder = (ViewHolder)row.getTag();
        LangEntry entry = items[position];
        if(holder.label != null) 
            holder.label.setText(entry.label);
        // A layout without an icon view shows the label alone.
        if(holder.icon != null) 
            holder.icon.setImageResource(entry.state);
         // This runs on every call and replaces the list's previous key listener, so one
         // ListKeyListener for this adapter stays active.
         parent.setOnKeyListener(new ListKeyListener(this));
        return row;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View row;
        if(convertView == null)
        {
            row = ((Activity)context).getLayoutInflater().inflate(layoutResId, parent, false);
            ViewHolder newHolder = new ViewHolder(this);
            newHolder.icon = (ImageView)row.findViewById(R.id.ICON);
            newHolder.label = (TextView)row.findViewById(R.id.LABEL);
            row.setTag(newHolder);
        } else
        {
            row = convertView;
        }
        ViewHolder holder = (ViewHolder)row.getTag();
        LangEntry entry = items[position];
        if(holder.label != null) 
            holder.label.setText(entry.label);
       
        if(holder.icon != null)
            holder.icon.setImageResource(entry.state);

        return row;
    }
}
