/*
 * Bound to the search panel's right_text view; a tap hides the soft keyboard and the panel through
 * SearchHelper.hideSearch.
 */
package com.ixronex.liangyihui.activities.home;

import android.view.View;

/**
 * Closes the search panel.
 */
class SearchCancelClickListener implements View.OnClickListener {

    final SearchHelper helper;

    SearchCancelClickListener(SearchHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        helper.hideSearch();
    }
}
