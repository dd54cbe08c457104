/*
 * Handles page titles. Without a share object, a non-empty title becomes the share title, and when
 * the intent gave no title the page title is shown in the title bar.
 */
package com.ixronex.liangyihui.web;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * title chrome client
 */
class TitleChromeClient extends WebChromeClient {

  final WebViewAcitivity activity;

  TitleChromeClient(WebViewAcitivity context) {
    this.activity = context;
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
    if (!activity.hasShareObject && !TextUtils.isEmpty(title)) {
      activity.shareBean.title = title;
    }
    if (activity.title == null) {
      activity.titleView.setText(title);
    }
  }
}
