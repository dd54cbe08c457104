/*
 * Pull-down handler for the grid: each pull calls refresh(), which skips the request while a
 * reload is pending.
 */
package com.ixronex.liangyihui.activities.base;

import com.ixronex.liangyihui.views.pull.PullRefresh;

class SpuRefreshListener implements PullRefresh.OnRefreshListener {
    final SpuListContractFragment fragment;

    SpuRefreshListener(SpuListContractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullRefresh pullRefresh) {
        fragment.refresh();
    }
}
