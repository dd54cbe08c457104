/*
 * Title-bar back button that steps the page back in history, or closes the activity when there is
 * no history.
 */
package com.ixronex.liangyihui.web;

import android.view.View;

class BackClickListener implements View.OnClickListener {

  final WebViewAcitivity activity;

  BackClickListener(WebViewAcitivity context) {
    this.activity = context;

  }

  @Override
  public void onClick(View v) {
    activity.goBackOrClose(false);
  }
}
