/*
 * Back button on the brand list. It closes the screen without setting a result here, so a caller
 * choosing a brand normally gets RESULT_CANCELED.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

class BrandListBackClickListener implements View.OnClickListener {
    final BrandListActivity activity;

    BrandListBackClickListener(BrandListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
