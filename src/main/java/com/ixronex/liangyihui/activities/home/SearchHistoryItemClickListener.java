/*
 * Maps a tapped history row back to its cursor row and asks SearchHelper to search that entry.
 */
package com.ixronex.liangyihui.activities.home;

import android.widget.AdapterView;
import android.view.View;
import android.widget.ListView;

/**
 * A tap on a history entry searches that keyword again.
 */
class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {

    final SearchHelper helper;

    SearchHistoryItemClickListener(SearchHelper helper) {
        this.helper = helper;
    }

    /**
     * With the single header row that SearchHelper adds, list position 1 is cursor row 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position counts the header row; the cursor does not.
        helper.searchHistoryAt(position - ((ListView) parent).getHeaderViewsCount());
    }
}
