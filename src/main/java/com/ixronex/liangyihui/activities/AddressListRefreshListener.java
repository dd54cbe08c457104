/*
 * Pull-to-refresh on the address list reloads the addresses through the activity, passing true.
 * The pull view argument is not read here.
 */
package com.ixronex.liangyihui.activities;

import com.ixronex.liangyihui.views.pull.PullRefresh;

class AddressListRefreshListener implements PullRefresh.OnRefreshListener {
    final AddressListActivity activity;

    AddressListRefreshListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullRefresh refreshView) {
        activity.loadAddresses(true);
    }
}
