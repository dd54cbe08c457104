/*
 * Loads the bitmap named by shareBean.tag through loadBitmapRaw and writes it to the fragment's
 * shareImage, which ShareClickListener reads. shareBean must be set before this runs.
 */
package com.ixronex.liangyihui.activities;

import com.ixronex.liangyihui.manager.ImageLoaderManager;

/**
 * Background: loads the task list's share thumbnail into the fragment.
 */
class ShareBitmapRunnable implements Runnable {
    final RenwuListFragment fragment;

    ShareBitmapRunnable(RenwuListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.shareImage = ImageLoaderManager.getInstance().loadBitmapRaw(fragment.shareBean.tag);
    }
}
