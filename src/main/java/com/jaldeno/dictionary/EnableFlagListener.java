package com.jaldeno.dictionary;

import android.view.View;

/**
 * Opens the current article with the flag set to false.
 */
class EnableFlagListener implements View.OnClickListener {
    final Main main;

    EnableFlagListener(Main main) {
        super();
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openArticle(v.getContext(), main.getCurrentText(), false);
    }

}
