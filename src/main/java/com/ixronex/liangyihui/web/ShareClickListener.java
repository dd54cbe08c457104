/*
 * Shares the current page to Weixin. Without a share object, the share URL is first replaced by
 * the page's current URL, so the shared link follows navigation inside the WebView.
 */
package com.ixronex.liangyihui.web;

import android.text.TextUtils;
import android.view.View;

import com.ixronex.liangyihui.utils.WeixinShareUtil;

class ShareClickListener implements View.OnClickListener {

  final WebViewAcitivity activity;

  ShareClickListener(WebViewAcitivity context) {
    this.activity = context;
  }

  @Override
  public void onClick(View v) {
    if (!activity.hasShareObject) {
      // Holds the page URL. A null or empty URL keeps the URL that was set at creation.
      String title = activity.webView.getUrl();
      if (!TextUtils.isEmpty(title)) {
        activity.shareBean.url = title;
      }
    }
    new WeixinShareUtil(activity).shareWebpage(activity, activity.shareBean, activity.shareBitmap);
  }
}
