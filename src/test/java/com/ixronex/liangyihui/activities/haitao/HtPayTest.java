package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.TabMainActivity;
import com.ixronex.liangyihui.b.a.cart.PayOrderResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HtPayTest extends HtTest {

    static Intent payIntent(PayOrderResult result) {
        return new Intent().putExtra("order_id", result.order.orderId).putExtra("order_amount", result.order.amount)
                .putExtra("from_checkout", true).putExtra("back_notify_text", result.order.payNotify);
    }

    @Test
    public void balancePayThenShareForACoupon() throws Exception {
        PayOrderResult result = order(5000, "101-camel-M");
        HtPayActivity pay = start(HtPayActivity.class, payIntent(result));
        pay.findViewById(R.id.balance_layout).performClick();
        pay.findViewById(R.id.pay_btn).performClick();
        settle(1000);
        Intent next = nextStarted(pay);
        assertEquals(HtBalancePayActivity.class.getName(), next.getComponent().getClassName());
        HtBalancePayActivity confirm = start(HtBalancePayActivity.class, next);
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("￥3358"));
        confirm.findViewById(R.id.pay_button).performClick();
        settle(1000);
        assertEquals(5000 - 3358, server.user(PHONE).balance);
        assertEquals(1L, ((Map) server.user(PHONE).dealOrders.get(0)).get("status"));

        // Back on the tab screen, which opens the pay success page.
        next = nextStarted(confirm);
        ActivityController<TabMainActivity> tabs = Robolectric.buildActivity(TabMainActivity.class).setup();
        tabs.newIntent(next);
        next = nextStarted(tabs.get());
        assertEquals(HtPaySuccessActivity.class.getName(), next.getComponent().getClassName());
        HtPaySuccessActivity success = start(HtPaySuccessActivity.class, next);
        success.findViewById(R.id.share_button).performClick();
        // WeChat answers a finished share with this broadcast.
        LocalBroadcastManager.getInstance(success).sendBroadcast(new Intent("ACTION_SHARE_FOR_PAY"));
        settle(1000);
        assertEquals(3, server.user(PHONE).coupons.size());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("领取成功"));
    }
}
