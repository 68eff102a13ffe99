package com.jaldeno.dictionary;

import android.view.View;

/**
 * Hands the current word to the app that takes the translate action.
 */
class TranslateArticleClickListener implements View.OnClickListener {
    final Main main;

    TranslateArticleClickListener(Main main) {
        super();
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        // false picks translate; ExplainArticleClickListener passes true for explain.
        AppUtils.openArticle(v.getContext(), main.getCurrentText(), false);
    }

}
