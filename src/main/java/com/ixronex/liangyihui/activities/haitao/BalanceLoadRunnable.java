/*
 * Loads the bitmap for activity.shareBean.tag through ImageLoaderManager and stores it in
 * activity.posterBitmap, which PayShareClickListener reads when sharing.
 */
package com.ixronex.liangyihui.activities.haitao;

import com.ixronex.liangyihui.manager.ImageLoaderManager;

class BalanceLoadRunnable implements Runnable {
    final HtPaySuccessActivity activity;
    BalanceLoadRunnable(HtPaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.posterBitmap = ImageLoaderManager.getInstance().loadBitmapRaw(activity.shareBean.tag);
    }
}
