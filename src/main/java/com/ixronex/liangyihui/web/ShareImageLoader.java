/*
 * Loads the bitmap named by the share bean's tag into the activity's shareBitmap. Until that
 * finishes, shareBitmap stays null.
 */
package com.ixronex.liangyihui.web;

import com.ixronex.liangyihui.manager.ImageLoaderManager;

/**
 * non-ui thread
 */
class ShareImageLoader implements Runnable {

  final WebViewAcitivity activity;

  ShareImageLoader(WebViewAcitivity context) {
    this.activity = context;
  }

  @Override
  public void run() {
    activity.shareBitmap = ImageLoaderManager.getInstance()
        .loadBitmapRaw(activity.shareBean.tag);
  }
}
