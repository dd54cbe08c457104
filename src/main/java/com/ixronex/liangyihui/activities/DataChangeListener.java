/*
 * UpdateDataManager listener that calls the fragment's refreshLoginState on every change; it
 * carries no data itself, so the fragment rereads all it shows.
 */
package com.ixronex.liangyihui.activities;

import com.ixronex.liangyihui.manager.UpdateDataManager;

/**
 * Shows the Me tab again when the user info or the counters change (login, user info loaded,
 * balance or coupons changed).
 */
class DataChangeListener implements UpdateDataManager.UpdateListener {

    final SelfInfoFragment fragment;

    DataChangeListener(SelfInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChanged() {
        fragment.refreshLoginState();
    }
}
