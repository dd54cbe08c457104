package com.ixronex.liangyihui.pay;

import android.app.Activity;

import com.ixronex.liangyihui.activities.haitao.alipay.AlipayPayer;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's WeChat pay wrapper: sends the server's prepay order to WeChat. WeChat answers later,
 * through the app's WXPayEntryActivity; the request's extData tells an order ("order") from a
 * balance recharge ("recharge"). Without WeChat on the device nothing is sent and nothing is paid.
 */
public class WeixinPayHelper {

    /** The screen paying an order through WeChat, until WeChat answers. */
    private static Activity payer;

    public static void pay(Activity activity, String prepayId, String nonce, long timestamp,
                           String sign) {
        payer = activity;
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

    /**
     * WeChat's answer about an order goes to the screen that paid it the way Alipay's answer
     * goes: paid as Alipay's 9000, anything else as not paid.
     */
    public static void onOrderPayAnswer(boolean paid) {
        String status = paid ? "9000" : "6001";
        if (payer instanceof AlipayUtil.AlipayResultListener) {
            AlipayUtil.AlipayResult result = new AlipayUtil.AlipayResult(null);
            result.resultStatus = status;
            ((AlipayUtil.AlipayResultListener) payer).onAlipayResult(result);
        } else if (payer instanceof AlipayPayer.AlipayCallback) {
            AlipayPayer.AlipayResult result = new AlipayPayer.AlipayResult(null);
            result.resultStatus = status;
            ((AlipayPayer.AlipayCallback) payer).onAlipayResult(result);
        }
        payer = null;
    }
}
