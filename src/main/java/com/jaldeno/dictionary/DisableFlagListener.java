package com.jaldeno.dictionary;

import android.view.View;

/**
 * Opens the current article with the flag set to true.
 */
class DisableFlagListener implements View.OnClickListener {
    final Main main;

    DisableFlagListener(Main main) {
        super();
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openArticle(v.getContext(), main.getCurrentText(), true);
    }

}
