/*
 * Robolectric tests of the coupon list: codes are typed and activated, and the user's rank in
 * Settings and the server's coupon list follow. A second test activates a coupon through the API
 * client, opens order 7, picks the coupon from the list and sees it refused because the order is
 * below its limit.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.settings.Settings;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 42: the coupon list, activating codes, and a coupon's price limit on an order.
 */
public class CouponTest extends ScreenTest {

    /**
     * Types the code and taps activate. The outcome is shown only as a toast.
     */
    static void activate(CouponListActivity list, String code) {
        type(list, R.id.code_text, code);
        list.findViewById(R.id.active_button).performClick();
    }

    @Test
    public void codesActivateCouponsOnce() throws Exception {
        signIn("13800138000");
        CouponListActivity list = start(CouponListActivity.class, new Intent());
        assertTrue(shows(list, "满100元可使用"));
        assertTrue(texts(list.getWindow().getDecorView()).contains("已过期"));
        // The rank is 1 before any activation and becomes 2 after the VIP code.
        assertEquals(1, Settings.getInstance().getCurrentRank());
        activate(list, "");
        assertTrue(toast("请输入优惠码"));
        activate(list, "SAVE5");
        assertTrue(toast("优惠码无效"));
        // Codes match regardless of case: vip100 activates, and VIP100 is then refused as already
        // active.
        activate(list, "vip100");
        assertTrue(toast("激活成功"));
        assertTrue(shows(list, "满1000元可使用"));
        assertEquals(2, Settings.getInstance().getCurrentRank());
        activate(list, "VIP100");
        assertTrue(toast("该优惠码已激活"));
        // After the repeated code the server still holds three coupons, so the second try added
        // none.
        assertEquals(3, server.user("13800138000").coupons.size());
    }

    @Test
    public void couponBelowItsLimitIsNotUsedOnAnOrder() throws Exception {
        signIn("13700137000");
        // The coupon is activated through the API client, skipping the list screen.
        ApiManager.getInstance().client.activateCoupon("VIP100");
        OrderDetailActivity order = openOrder(7);
        // The row showing the available coupons opens the coupon list for choosing.
        around(order, "可用", R.id.list_row).performClick();
        CouponListActivity list = follow(order, CouponListActivity.class);
        assertTrue(shows(list, "满1000元可使用"));
        around(list, "满1000元可使用", R.id.inner_view).performClick();
        // Order 7 is under 1000, so the coupon is refused, the list stays open and the server
        // order keeps an empty coupon_id.
        assertTrue(toast("订单满1000元才可使用该优惠券"));
        assertFalse(list.isFinishing());
        assertEquals("", server.user("13700137000").sellOrders.get(0).get("coupon_id"));
    }
}
