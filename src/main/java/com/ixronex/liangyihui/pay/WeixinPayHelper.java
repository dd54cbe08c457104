package com.ixronex.liangyihui.pay;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's WeChat pay wrapper: sends the server's prepay order to WeChat. WeChat answers later,
 * through the app's WXPayEntryActivity; the request's extData tells an order ("order") from a
 * balance recharge ("recharge"). Without WeChat on the device nothing is sent and nothing is paid.
 */
public class WeixinPayHelper {

    public static void pay(Activity activity, String prepayId, String nonce, long timestamp,
                           String sign) {
        send(activity, prepayId, nonce, timestamp, sign, "order");
    }

    public static void payForRecharge(Activity activity, String prepayId, String nonce,
                                      long timestamp, String sign) {
        send(activity, prepayId, nonce, timestamp, sign, "recharge");
    }

    private static void send(Activity activity, String prepayId, String nonce, long timestamp,
                             String sign, String extData) {
        // The app id is left empty, as in WeixinShareUtil.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "");
        api.registerApp("");
        PayReq req = new PayReq();
        req.appId = "";
        req.partnerId = "";
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonce;
        req.timeStamp = String.valueOf(timestamp);
        req.sign = sign;
        req.extData = extData;
        api.sendReq(req);
    }
}
