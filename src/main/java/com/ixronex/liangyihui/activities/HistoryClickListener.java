/*
 * Starts GoodsHistoryActivity directly rather than through unlinkCallback, which is the route the
 * account rows of the same tab take.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;

/**
 * "浏览记录" on the Me tab: the browsing history, kept on the device, so no login is needed.
 */
class HistoryClickListener implements View.OnClickListener {

    final SelfInfoFragment fragment;

    HistoryClickListener(SelfInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), GoodsHistoryActivity.class));
    }
}
