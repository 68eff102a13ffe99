package com.jaldeno.dictionary;

import android.view.View;

/**
 * Hands the current word to the app that takes the explain action.
 */
class ExplainArticleClickListener implements View.OnClickListener {
    final Main main;

    ExplainArticleClickListener(Main main) {
        super();
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        // true picks the explain action; TranslateArticleClickListener passes false for translate.
        AppUtils.openArticle(v.getContext(), main.getCurrentText(), true);
    }

}
