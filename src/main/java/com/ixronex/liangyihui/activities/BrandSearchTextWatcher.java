/*
 * Live search for the brand list. Each text change refilters the brands with the full current
 * text, and the clear button is shown only while the box holds text.
 */
package com.ixronex.liangyihui.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

    class BrandSearchTextWatcher implements TextWatcher {
        final BrandListActivity activity;
        final ImageView clearButton;

        BrandSearchTextWatcher(BrandListActivity activity, ImageView clearButton) {
            this.activity = activity;
            this.clearButton = clearButton;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s,
                int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                int before, int count) {
            String str = s.toString();
            // Empty text hides the clear button with GONE, so it takes no layout space. Any text
            // shows the button, even spaces alone, because the string is not trimmed.
            if (!TextUtils.isEmpty(str))
                clearButton.setVisibility(View.VISIBLE);
            else
                clearButton.setVisibility(View.GONE);
            // Filtering runs on every change, including the change to empty, so deleting all the
            // text also refilters.
            this.activity.filterBrands(str);
        }
    }
