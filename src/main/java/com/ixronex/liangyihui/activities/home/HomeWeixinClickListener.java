/*
 * On tap, passes the fragment's activity and a fixed account string to AppUtil.copyAndPrompt; the
 * tapped view itself is not used.
 */
package com.ixronex.liangyihui.activities.home;

import android.view.View;

import com.ixronex.liangyihui.utils.AppUtil;

/**
 * Copies the WeChat account, as the about screen does, and offers to open WeChat.
 */
class HomeWeixinClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    HomeWeixinClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AppUtil.copyAndPrompt(fragment.getActivity(), "sample_account");
    }
}
