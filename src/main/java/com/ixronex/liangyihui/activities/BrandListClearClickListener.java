/*
 * Clear button for the brand search box. It empties the text field and then reapplies the brand
 * filter with an empty query.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;
import android.widget.EditText;

class BrandListClearClickListener implements View.OnClickListener {
    final BrandListActivity activity;
    final EditText text;

    BrandListClearClickListener(BrandListActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        text.setText("");
        activity.filterBrands("");
    }
}
