/*
 * Tests HtPayActivity for haitao orders: balance payment through HtBalancePayActivity, the route
 * back through TabMainActivity to the success page whose share claims a coupon, and Alipay and
 * WeChat payments that stay unpaid unless a confirmed Alipay result is queued. The first argument
 * to order is the starting balance, as the 5000 - 3358 check bears out.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.TabMainActivity;
import com.ixronex.liangyihui.b.a.cart.PayOrderResult;
import com.ixronex.liangyihui.utils.WeixinShareUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HtPayTest extends HtTest {

    /**
     * Builds the intent a checkout sends: order id, amount to pay, the from_checkout flag and the
     * notify text, which the back step at the end of the second test relies on.
     */
    static Intent payIntent(PayOrderResult result) {
        return new Intent().putExtra("order_id", result.order.orderId).putExtra("order_amount", result.order.amountPay)
                .putExtra("from_checkout", true).putExtra("back_notify_text", result.order.payNotify);
    }

    @Test
    public void balancePayThenShareForACoupon() throws Exception {
        PayOrderResult result = order(5000, "101-camel-M");
        HtPayActivity pay = start(HtPayActivity.class, payIntent(result));
        // Balance is chosen; 5000 covers the 3358 order, so paying opens the confirm screen.
        pay.findViewById(R.id.balance_layout).performClick();
        pay.findViewById(R.id.pay_btn).performClick();
        settle(1000);
        Intent next = nextStarted(pay);
        assertEquals(HtBalancePayActivity.class.getName(), next.getComponent().getClassName());
        HtBalancePayActivity confirm = start(HtBalancePayActivity.class, next);
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("￥3358"));
        confirm.findViewById(R.id.pay_button).performClick();
        settle(1000);
        // The confirmed payment takes 3358 from 5000, leaving 1642, and sets the deal order's
        // status to 1.
        assertEquals(5000 - 3358, server.user(PHONE).balance);
        assertEquals(1L, ((Map) server.user(PHONE).dealOrders.get(0)).get("status"));

        // Back on the tab screen, which opens the pay success page.
        next = nextStarted(confirm);
        // The confirm screen's next intent is fed to TabMainActivity as a new intent, which routes
        // it on to the success page.
        ActivityController<TabMainActivity> tabs = Robolectric.buildActivity(TabMainActivity.class).setup();
        tabs.newIntent(next);
        next = nextStarted(tabs.get());
        assertEquals(HtPaySuccessActivity.class.getName(), next.getComponent().getClassName());
        HtPaySuccessActivity success = start(HtPaySuccessActivity.class, next);
        success.findViewById(R.id.share_button).performClick();
        settle(1000);
        // The share claim brings the user's coupons to 3.
        assertEquals(3, server.user(PHONE).coupons.size());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("领取成功"));
    }

    @Test
    public void outsidePaymentsStayUnpaidAndBalanceMustCover() throws Exception {
        PayOrderResult result = order(100, "101-camel-M");
        HtPayActivity pay = start(HtPayActivity.class, payIntent(result));
        // A balance of 100 cannot cover 3358, so a toast shows and the pay type stays Alipay.
        pay.findViewById(R.id.balance_layout).performClick();
        settle(100);
        assertEquals("您的余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(HtPayActivity.PayType.ALIPAY, pay.payType);

        // Alipay, then WeChat: the pay services answer unpaid, so no result page opens.
        pay.findViewById(R.id.pay_btn).performClick();
        settle(1000);
        pay.findViewById(R.id.wx_layout).performClick();
        pay.findViewById(R.id.pay_btn).performClick();
        settle(1000);
        assertEquals(HtPayActivity.PayType.WEIXIN, pay.payType);
        assertEquals(null, nextStarted(pay));
        // Status 0: neither attempt paid the order.
        assertEquals(0L, ((Map) server.user(PHONE).dealOrders.get(0)).get("status"));

        // Only a payment the pay service confirms (as a test may set it) leads to the result page.
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        pay.findViewById(R.id.alipay_layout).performClick();
        pay.findViewById(R.id.pay_btn).performClick();
        settle(1000);
        Intent next = nextStarted(pay);
        // pay_result 2 is the value TabMainActivity routes to HtPaySuccessActivity; the share bean
        // carries the order id as its extra.
        assertEquals(2, next.getIntExtra("pay_result", 0));
        assertEquals(result.order.orderId, ((WeixinShareUtil.ShareBean) next.getParcelableExtra("share_bean")).extra);

        // Leaving the page after a checkout goes to the order list with a reminder.
        pay.onBackPressed();
        settle(100);
        // Because the page came from a checkout, back shows the reminder and opens the tabs with
        // pay_result 3, the order list route.
        assertEquals("订单已提交，请尽快完成支付", ShadowToast.getTextOfLatestToast());
        next = nextStarted(pay);
        assertEquals(TabMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("pay_result", 0));
    }
}
