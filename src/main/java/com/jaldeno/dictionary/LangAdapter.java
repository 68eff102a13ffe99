package com.jaldeno.dictionary;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

public class LangAdapter extends ArrayAdapter<LangEntry>
{

    Context context;
    int layoutResId;
    LangEntry items[];
    Spinner spinner;
    final Settings settings;

    /**
     * Backs a language spinner; items must have the same order as the adapter's array.
     */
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

    /**
     * Builds a drop-down row, reusing the view and its ViewHolder tag when one is passed in.
     */
    public View getDropDownView(int i, View view, ViewGroup viewgroup)
    {
        View view1;
        if(view == null)
        {
            // The context must be an Activity, or this cast throws.
            LayoutInflater layoutinflater = ((Activity)context).getLayoutInflater();
            view1 = layoutinflater.inflate(layoutResId, viewgroup, false);
            ViewHolder viewholder1 = new ViewHolder(this);
            viewholder1.icon = (ImageView)view1.findViewById(R.id.ICON);
            viewholder1.label = (TextView)view1.findViewById(R.id.LABEL);
            view1.setTag(viewholder1);
        } else
        {
            view1 = view;
            // Makes a reused row's root visible again if it was hidden.
            if(view.getRootView().getVisibility() == View.GONE) 
                view.getRootView().setVisibility(View.VISIBLE);
        }
        ViewHolder viewholder = (ViewHolder)view1.getTag();
        LangEntry langoption = items[i];
        if(viewholder.label != null) 
            viewholder.label.setText(langoption.label);
        // A layout without an icon view shows the label alone.
        if(viewholder.icon != null) 
            viewholder.icon.setImageResource(langoption.state);
         // Sets a fresh key listener on the parent for each row so keys can select languages in
         // the open list.
         viewgroup.setOnKeyListener(new ListKeyListener(this));
        return view1;
    }

    /**
     * Builds the closed spinner view; it has the same layout and binding as the drop-down, minus
     * the visibility and key handling.
     */
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        View view1;
        if(view == null)
        {
            LayoutInflater layoutinflater = ((Activity)context).getLayoutInflater();
            view1 = layoutinflater.inflate(layoutResId, viewgroup, false);
            ViewHolder viewholder1 = new ViewHolder(this);
            viewholder1.icon = (ImageView)view1.findViewById(R.id.ICON);
            viewholder1.label = (TextView)view1.findViewById(R.id.LABEL);
            view1.setTag(viewholder1);
        } else
        {
            view1 = view;
        }
        ViewHolder viewholder = (ViewHolder)view1.getTag();
        LangEntry langoption = items[i];
        if(viewholder.label != null) 
            viewholder.label.setText(langoption.label);
       
        if(viewholder.icon != null)
            viewholder.icon.setImageResource(langoption.state);

        return view1;
    }
}
