package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.widget.TextView;

import com.ixronex.liangyihui.AppTest;
import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.settings.Settings;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 42: the coupon list from the Me tab, activating codes, and a coupon's price limit on an
 * order.
 */
public class CouponTest extends AppTest {

    static void activate(CouponListActivity list, String code) {
        ((TextView) list.findViewById(R.id.code_text)).setText(code);
        list.findViewById(R.id.active_button).performClick();
    }

    @Test
    public void codesActivateCouponsOnce() throws Exception {
        signIn("13800138000");
        TabMainActivity tab = start(TabMainActivity.class, new Intent());
        tab.findViewById(R.id.tab_selfinfo).performClick();
        settle(300);
        tab.findViewById(R.id.coupon_layout).performClick();
        CouponListActivity list = OrderTest.follow(tab, CouponListActivity.class);
        assertTrue(OrderTest.waitForText(list, "满100元可使用"));
        assertTrue(texts(list.getWindow().getDecorView()).contains("已过期"));
        assertEquals(1, Settings.getInstance().getCurrentRank());
        activate(list, "");
        assertTrue(OrderTest.waitForToast("请输入优惠码"));
        activate(list, "SAVE5");
        assertTrue(OrderTest.waitForToast("优惠码无效"));
        activate(list, "vip100");
        assertTrue(OrderTest.waitForToast("激活成功"));
        assertTrue(OrderTest.waitForText(list, "满1000元可使用"));
        assertEquals(2, Settings.getInstance().getCurrentRank());
        activate(list, "VIP100");
        assertTrue(OrderTest.waitForToast("该优惠码已激活"));
        assertEquals(3, server.user("13800138000").coupons.size());
    }

    @Test
    public void couponBelowItsLimitIsNotUsedOnAnOrder() throws Exception {
        signIn("13700137000");
        ApiManager.getInstance().client.activateCoupon("VIP100");
        OrderDetailActivity order = OrderTest.openOrder(7);
        CartTest.around(order.getWindow().getDecorView(), "可用", R.id.list_row).performClick();
        CouponListActivity list = OrderTest.follow(order, CouponListActivity.class);
        assertTrue(OrderTest.waitForText(list, "满1000元可使用"));
        CartTest.around(list.getWindow().getDecorView(), "满1000元可使用", R.id.inner_view).performClick();
        assertTrue(OrderTest.waitForToast("订单满1000元才可使用该优惠券"));
        assertFalse(list.isFinishing());
        assertEquals("", server.user("13700137000").sellOrders.get(0).get("coupon_id"));
    }
}
