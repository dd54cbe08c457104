/*
 * Footer click handler for the grid fragment: a tap calls loadMore(), which also lets a failed
 * page be retried.
 */
package com.ixronex.liangyihui.activities.base;

import android.view.View;

class SpuLoadMoreClickListener implements View.OnClickListener {
    final SpuListContractFragment fragment;

    SpuLoadMoreClickListener(SpuListContractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadMore();
    }
}
