/*
 * Last-item-visible handler for the grid: reaching the end calls loadMore(), which ignores repeats
 * while a load is pending.
 */
package com.ixronex.liangyihui.activities.base;

import com.ixronex.liangyihui.views.pull.PullRefresh;

class SpuLoadMoreListener implements PullRefresh.OnLastItemVisibleListener {

    final SpuListContractFragment fragment;

    SpuLoadMoreListener(SpuListContractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        fragment.loadMore();
    }
}
