/*
 * Pull-down handler: each pull calls the fragment's refresh(), which starts a reload unless one is
 * already pending.
 */
package com.ixronex.liangyihui.activities.base;

import com.ixronex.liangyihui.views.pull.PullRefresh;

/**
 * 刷新数据
 */
class RefreshListener implements PullRefresh.OnRefreshListener {

    final ListContractFragment fragment;

    RefreshListener(ListContractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullRefresh pullRefresh) {
        fragment.refresh();
    }
}
