/*
 * Click handler that opens the catalog app's main activity through AppUtils.launchActivity,
 * passing the package, the activity class and a store page link.
 */
package com.jaldeno.dictionary;

import android.view.View;

class CatalogLinkListener implements View.OnClickListener {
    final About about;

    CatalogLinkListener(About about) {
        this.about = about;
    }

    @Override
    public void onClick(View view) {
        AppUtils.launchActivity(view.getContext(),
                "com.jaldeno.catalog", "com.jaldeno.catalog.MainActivity",
                "https://play.google.com/store/apps/details?id=com.jaldeno.catalog");
    }
}
