/*
 * Receives WeChat payment answers the same way: the intent goes to the SDK with this activity as
 * handler, and the screen closes at once. onResp sorts the answers by the extData the payment
 * carried.
 */
package com.ixronex.liangyihui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.ixronex.liangyihui.pay.WeixinPayHelper;
import com.ixronex.liangyihui.utils.WeixinShareUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The screen WeChat answers payments through. A paid recharge is passed on as the
 * ACTION_RECHARGE_FOR_PAY broadcast; an order's answer, paid or not, goes to the screen that
 * paid it through WeixinPayHelper.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, WeixinShareUtil.APP_ID, false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Answers other than payments are ignored.
        if (!(resp instanceof PayResp)) {
            return;
        }
        boolean paid = resp.errCode == BaseResp.ErrCode.ERR_OK;
        // Calling equals on the constant also covers a null extData, which counts as an order; a
        // recharge that was not paid sends nothing.
        if (!"recharge".equals(((PayResp) resp).extData)) {
            WeixinPayHelper.onOrderPayAnswer(paid);
        } else if (paid) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_RECHARGE_FOR_PAY"));
        }
    }
}
