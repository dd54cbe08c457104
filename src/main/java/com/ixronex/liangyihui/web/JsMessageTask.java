/*
 * Delivers one parsed goods action to the bridge's callback. It is posted to a handler so the
 * callback runs on that handler's thread.
 */
package com.ixronex.liangyihui.web;

import com.ixronex.liangyihui.web.goods.GoodsBottomAction;

class JsMessageTask implements Runnable {

  final LYActionJs js;
  final GoodsBottomAction message;

  JsMessageTask(LYActionJs js, GoodsBottomAction message) {
    this.js = js;
    this.message = message;
  }

  @Override
  public void run() {
    js.mCallback.onMessage(message);
  }
}
