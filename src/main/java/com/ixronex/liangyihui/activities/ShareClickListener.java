/*
 * Each click creates a WeixinShareUtil for the fragment's activity and shares a web page built
 * from shareBean, together with whatever shareImage holds at that moment.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

import com.ixronex.liangyihui.utils.WeixinShareUtil;

/**
 * Shares the task list page to WeChat. The thumbnail may still be null while ShareBitmapRunnable
 * loads it; the app icon is used then.
 */
class ShareClickListener implements View.OnClickListener {
    final RenwuListFragment fragment;

    ShareClickListener(RenwuListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new WeixinShareUtil(fragment.getActivity()).shareWebpage(fragment.getActivity(),
                fragment.shareBean, fragment.shareImage);
    }
}
