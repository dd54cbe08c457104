/*
 * Shares the pay success page through shareWebpagePay with the activity's shareBean and
 * shareBitmap. The bitmap may not yet have been filled by WeixinShareLoader.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

import com.ixronex.liangyihui.utils.WeixinShareUtil;

/**
 * Shares the order's page to WeChat Moments as a pay share; WeChat's answer comes back as the
 * ACTION_SHARE_FOR_PAY broadcast that ShareReceiver handles.
 */
class SuccessShareClickListener implements View.OnClickListener {
    final PaySuccessActivity activity;

    SuccessShareClickListener(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new WeixinShareUtil(activity).shareWebpagePay(activity, activity.shareBean, activity.shareBitmap);
    }
}
