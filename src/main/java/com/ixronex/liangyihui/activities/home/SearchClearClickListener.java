/*
 * Bound to the clear button in the history list's footer; a tap clears the stored history and then
 * re-reads the now empty list.
 */
package com.ixronex.liangyihui.activities.home;

import android.view.View;

/**
 * Empties the search history.
 */
class SearchClearClickListener implements View.OnClickListener {

    final SearchHelper helper;

    SearchClearClickListener(SearchHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        helper.clearHistory();
    }
}
