/*
 * Loads the share bitmap named by shareBean.tag synchronously through loadBitmapRaw and stores it
 * in shareBitmap. shareBean must already be set when this runs.
 */
package com.ixronex.liangyihui.activities;

import com.ixronex.liangyihui.manager.ImageLoaderManager;

/**
 * Background: loads the share thumbnail named by the share data's image into the fragment.
 */
class ShareBeanTask implements Runnable {
    final SimpleGoodsGridFragment fragment;

    ShareBeanTask(SimpleGoodsGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.shareBitmap = ImageLoaderManager.getInstance().loadBitmapRaw(fragment.shareBean.tag);
    }
}
