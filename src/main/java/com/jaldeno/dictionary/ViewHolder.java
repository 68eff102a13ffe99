package com.jaldeno.dictionary;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one row's icon and label views as its tag; either may be null.
 */
class ViewHolder
{

    ImageView icon;
    TextView label;
    final LangAdapter owner;

     ViewHolder(LangAdapter owner)
    {
        this.owner = owner;
       
    }
}
