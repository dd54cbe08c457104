/*
 * Close button that always closes the activity, whatever page history exists.
 */
package com.ixronex.liangyihui.web;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

  final WebViewAcitivity activity;

  CloseClickListener(WebViewAcitivity context) {
    this.activity = context;

  }

  @Override
  public void onClick(View v) {
    activity.goBackOrClose(true);
  }
}
