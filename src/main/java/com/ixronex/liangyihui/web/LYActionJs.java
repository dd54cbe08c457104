/*
 * Bridge object that the page calls from JavaScript. Each message string is parsed as a goods
 * action, and a valid result is passed to the callback through a Handler.
 */
package com.ixronex.liangyihui.web;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.ixronex.liangyihui.web.goods.GoodsActionParser;
import com.ixronex.liangyihui.web.goods.GoodsBottomAction;

public class LYActionJs {

    private static final String TAG = "XdActionJs";

    /**
     * Bound to the looper of the thread that constructs it, so the callback runs there and not on
     * the WebView's bridge thread that invokes jsCallMethod.
     */
    private Handler mHandler = new Handler();

    public interface Callback {
        public void onMessage(GoodsBottomAction action);
    }

    Callback mCallback;
    private boolean mRecycled;

    public LYActionJs(Callback cb) {
        mCallback = cb;
    }

    @JavascriptInterface
    public void jsCallMethod(String msg) {
        Log.d(TAG, msg);
        // Once mRecycled is set, incoming messages are still logged but dropped.
        if (mRecycled) return;
        if (TextUtils.isEmpty(msg)) return;
        GoodsBottomAction message = GoodsActionParser.parse(msg);
        if (message != null) {
            mHandler.post(new JsMessageTask(this, message));
        }
    }
}
