/*
 * Turns a pull-to-refresh gesture into fragment.loadData(true); the refresh view passed in is not
 * used.
 */
package com.ixronex.liangyihui.activities.home;

import com.ixronex.liangyihui.views.pull.PullRefresh;

/**
 * Pulling the home list down loads the feed again.
 */
class HomeRefreshListener implements PullRefresh.OnRefreshListener {

    final HomeFragment fragment;

    HomeRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullRefresh refreshView) {
        fragment.loadData(true);
    }
}
