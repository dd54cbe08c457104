/*
 * Click handler that calls the grid fragment's refresh(); the fragment attaches it to its empty or
 * failed status view.
 */
package com.ixronex.liangyihui.activities.base;

import android.view.View;

class SpuRefreshClickListener implements View.OnClickListener {
    final SpuListContractFragment fragment;

    SpuRefreshClickListener(SpuListContractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.refresh();
    }
}
