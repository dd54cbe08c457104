/*
 * Opened by WeChat with an answer, it hands the intent to the WeChat SDK with itself as handler
 * and closes at once, showing nothing. onResp turns a successful answer into one local broadcast,
 * which reaches only receivers in this app's process; requests and unsuccessful answers are
 * dropped.
 */
package com.ixronex.liangyihui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.ixronex.liangyihui.utils.WeixinShareUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The screen WeChat answers sign-ins and shares through. A successful answer is passed on as a
 * local broadcast: a sign-in's code to the bind screen, a share marked by WeixinShareUtil ("pay"
 * from a pay success page, "img" a consigned goods card) to the screen that gives its reward.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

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
        // Any errCode other than ERR_OK, such as a cancel or a denial, sends nothing.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            return;
        }
        // Stays null when the answer is neither a sign-in nor a share whose transaction starts
        // with pay or img, including a null transaction; then nothing is sent.
        Intent intent = null;
        // Sign-in answers are checked first, so their transaction is never looked at.
        if (resp instanceof SendAuth.Resp) {
            intent = new Intent("ACTION_WX_LOGIN").putExtra("code", ((SendAuth.Resp) resp).code);
        } else if (resp.transaction != null && resp.transaction.startsWith("pay")) {
            intent = new Intent("ACTION_SHARE_FOR_PAY");
        } else if (resp.transaction != null && resp.transaction.startsWith("img")) {
            intent = new Intent("ACTION_SHARE_FOR_MS_GOODS");
        }
        if (intent != null) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }
}
