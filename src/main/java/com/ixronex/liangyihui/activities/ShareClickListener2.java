/*
 * Does the same sharing as ShareClickListener but for SimpleGoodsGridFragment: each click makes a
 * new WeixinShareUtil and shares shareBean with the value shareBitmap holds at click time.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

import com.ixronex.liangyihui.utils.WeixinShareUtil;

/**
 * Shares the goods list page to WeChat with the share data of its first page. The thumbnail may
 * still be null while ShareBeanTask loads it; the app icon is used then.
 */
class ShareClickListener2 implements View.OnClickListener {
    final SimpleGoodsGridFragment fragment;

    ShareClickListener2(SimpleGoodsGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new WeixinShareUtil(fragment.getActivity()).shareWebpage(fragment.getActivity(),
                fragment.shareBean, fragment.shareBitmap);
    }
}
