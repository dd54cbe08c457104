package com.ixronex.liangyihui.manager;

import android.app.Activity;
import android.content.Intent;

import com.ixronex.liangyihui.activities.TabMainActivity;
import com.ixronex.liangyihui.model.SellOrder;
import com.ixronex.liangyihui.model.ShareInfo;
import com.ixronex.liangyihui.utils.WeixinShareUtil;

/**
 * Carries a paid order to the pay success page. The order's share info is kept from before the
 * payment app opens; TabMainActivity opens the success page for pay_result 1.
 */
public class PayResultNotifier {

    private static PayResultNotifier instance;

    private ShareInfo share;
    private String orderId;

    public static synchronized PayResultNotifier getInstance() {
        if (instance == null) {
            instance = new PayResultNotifier();
        }
        return instance;
    }

    /**
     * Keeps the share info of the order about to be paid; the texts and goods id come back with
     * the result.
     */
    public void setOrderInfo(ShareInfo share, String orderId, int goodsId, String orderMessage,
            String orderSubMessage) {
        this.share = share;
        this.orderId = orderId;
    }

    /**
     * Opens the success page over the tab screen and closes the pay screen. The share button gets
     * the kept share info only when it belongs to this order.
     */
    public void showResultPage(Activity activity, SellOrder order, String orderId, int goodsId,
            String orderMessage, String orderSubMessage) {
        Intent intent = new Intent(activity, TabMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("pay_result", 1);
        if (share != null && orderId != null && orderId.equals(this.orderId)) {
            intent.putExtra("share_bean", WeixinShareUtil.ShareBean.fromShareInfoWithExtra(share, orderId));
        }
        intent.putExtra("order_message", orderMessage);
        intent.putExtra("order_sub_message", orderSubMessage);
        activity.startActivity(intent);
        activity.finish();
    }
}
