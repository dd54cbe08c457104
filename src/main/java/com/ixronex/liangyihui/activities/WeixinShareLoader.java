/*
 * Fills PaySuccessActivity.shareBitmap through loadBitmapRaw. While shareBean is null it does
 * nothing, and shareBitmap keeps its earlier value.
 */
package com.ixronex.liangyihui.activities;

import com.ixronex.liangyihui.manager.ImageLoaderManager;

/**
 * Loads the share picture (the bean's tag holds the image URL, see ShareBean.fromShareInfo) on a
 * background thread. Until it is there, or when it fails, the share uses the default thumbnail.
 */
class WeixinShareLoader implements Runnable {
    final PaySuccessActivity activity;

    WeixinShareLoader(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.shareBean != null) {
            // SuccessShareClickListener reads shareBitmap when it is clicked, so a share only gets
            // this picture after this assignment has run.
            activity.shareBitmap = ImageLoaderManager.getInstance().loadBitmapRaw(activity.shareBean.tag);
        }
    }
}
