/*
 * Drives the order screen end to end against the test server. Each test signs in, opens an order
 * and pays or edits it through the screens, then checks both what the screens show and what the
 * server stored for the user: balance, orders, coupons and remark. Payment refusals are checked by
 * their toast text. A paid order's result intent is handed to the tab screen, which opens the
 * success page. The bought-order list is checked too, down to how a recycled row resets its
 * thumbnail.
 */
package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.timer.ApiClient;
import com.ixronex.liangyihui.utils.WeixinShareUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 35-38 and 42 (a coupon on an order): the 闲置 order screen, paying it, the success page and
 * its share coupon, the remark, and the bought orders.
 */
public class OrderTest extends ScreenTest {

    @Test
    public void orderIsPaidFromTheBalanceAndSharedForACoupon() throws Exception {
        signIn("13800138000");
        // A balance of 1000 against the ￥700 order leaves 1000 − 700 = 300, which is what the
        // server check below expects.
        server.user("13800138000").balance = 1000;
        OrderDetailActivity order = openOrder(7);
        assertTrue(texts(order.getWindow().getDecorView()).containsAll(Arrays.asList("确认订单", "小号斜挎单肩包", "王小良", "￥700")));
        // The balance option's text carries the balance before paying, so it must read the 1000
        // set above.
        assertTrue(pay(order, R.id.pay_balance).contains("(剩余￥1000)"));
        BalancePayActivity balance = follow(order, BalancePayActivity.class);
        assertTrue(texts(balance.getWindow().getDecorView()).contains("￥700"));
        balance.findViewById(R.id.pay_button).performClick();
        // The pay screen must close once the payment goes through.
        assertTrue(closes(balance));
        assertEquals(300L, server.user("13800138000").balance);
        assertEquals(Boolean.TRUE, server.user("13800138000").sellOrders.get(0).get("is_paid"));

        // The tab screen turns the pay result into the success page; a share there earns a coupon.
        TabMainActivity tab = Robolectric.buildActivity(TabMainActivity.class).setup().newIntent(started(balance)).get();
        PaySuccessActivity success = follow(tab, PaySuccessActivity.class);
        assertTrue(texts(success.getWindow().getDecorView()).contains("我们会在48小时内为您发货"));
        success.findViewById(R.id.share_button).performClick();
        assertTrue(shows(success, "已成功领取"));
        // The share earns the SHARE10 coupon, stored as the user's first coupon.
        assertEquals("SHARE10", server.user("13800138000").coupons.get(0).get("coupon_id"));
    }

    @Test
    public void payIsRefusedUnpaidOrOnAChangedTotal() throws Exception {
        String phone = "13600136000";
        signIn(phone);
        ApiClient client = ApiManager.getInstance().client;
        client.addAddress("孙七", phone, "北京市", "北京市", "东城区", "东四1号", null);
        // 100 is below this order's total, so paying from the balance is refused with 余额不足.
        server.user(phone).balance = 100;
        OrderDetailActivity order = openOrder(2);
        pay(order, R.id.pay_balance);
        assertTrue(toast("余额不足"));
        pay(order, R.id.pay_zhifubao);
        // Alipay's result here counts as a failure, and the screen tells it with this toast.
        assertTrue(toast("支付失败, 请重试！"));
        // WeChat's cancelled payment is told the same way.
        ShadowToast.reset();
        // The toast log was just cleared, so this text can only match if WeChat's failure shows it
        // again.
        pay(order, R.id.pay_weixin);
        assertTrue(toast("支付失败, 请重试！"));
        // None of the failed attempts above opened another screen.
        assertNull(nextStarted(order));
        Map unpaid = server.user(phone).sellOrders.get(0);
        // Status 0 on the server order: it stays unpaid after all three failures.
        assertEquals(0L, unpaid.get("status"));

        // A coupon set on the order elsewhere changes its total: what the screen shows is not paid.
        server.user(phone).balance = 5000;
        String id = (String) unpaid.get("order_id");
        // Activating VIP100 gives the user a coupon, and useCoupon puts it on the order through
        // the API client rather than the screen, so the screen still shows the old total.
        client.useCoupon(id, String.valueOf(client.activateCoupon("VIP100").coupons.get(0).userCouponId));
        pay(order, R.id.pay_balance);
        // The server refuses the stale total and the screen shows this toast.
        assertTrue(toast("订单信息描述不符，请退出重新下单"));
        // The refused payment leaves the balance untouched at 5000.
        assertEquals(5000L, server.user(phone).balance);

        // Shown again, Alipay's "paid" opens the success page with the order's share.
        order = openOrder(2);
        // Sets the result string that the next Alipay payment task returns, which the order screen
        // treats as paid.
        PayTask.setNextResult("resultStatus={9000};memo={};result={ok}");
        pay(order, R.id.pay_zhifubao);
        Intent paid = started(order);
        // The started intent carries pay_result 1 and a share whose extra is this order's id.
        assertEquals(1, paid.getIntExtra("pay_result", 0));
        assertEquals(id, ((WeixinShareUtil.ShareBean) paid.getParcelableExtra("share_bean")).extra);
    }

    @Test
    public void remarkAndCouponAreSetOnTheOrder() throws Exception {
        signIn("13800138000");
        OrderDetailActivity order = openOrder(5);
        // The remark row is found by its label, and clicking it opens the remark screen.
        around(order, "备注：", R.id.list_row).performClick();
        OrderRemindActivity remind = follow(order, OrderRemindActivity.class);
        type(remind, R.id.remind_text, "周末送货");
        remind.findViewById(R.id.save_button).performClick();
        assertTrue(closes(remind));
        assertEquals("周末送货", server.user("13800138000").sellOrders.get(0).get("remark"));
        back(order, remind);
        // Back from the remark screen, the order screen must show the saved remark.
        assertTrue(shows(order, "周末送货"));

        around(order, "可用", R.id.list_row).performClick();
        CouponListActivity coupons = follow(order, CouponListActivity.class);
        assertTrue(shows(coupons, "满100元可使用"));
        // Picking the coupon closes the list, and the order then shows the discount line.
        around(coupons, "满100元可使用", R.id.inner_view).performClick();
        assertTrue(closes(coupons));
        back(order, coupons);
        assertTrue(shows(order, "优惠券立减"));
        // With the coupon applied, the order's total reads ￥3180.
        assertTrue(texts(order.getWindow().getDecorView()).contains("￥3180"));
    }

    @Test
    public void boughtOrdersOpenFromTheMeTab() throws Exception {
        signIn("13800138000");
        // Goods 8 is ordered and then marked paid on the server, while the order for goods 1 stays
        // unpaid, so the list holds one order of each status.
        String paid = ApiManager.getInstance().client.checkoutOrder(null, 8).order.orderId;
        server.notifyPaid(paid);
        ApiManager.getInstance().client.checkoutOrder(null, 1);
        TabMainActivity tab = start(TabMainActivity.class, new Intent());
        tab.findViewById(R.id.tab_selfinfo).performClick();
        settle(300);
        tab.findViewById(R.id.buy_order_layout).performClick();
        BuyOrderListActivity list = follow(tab, BuyOrderListActivity.class);
        assertTrue(shows(list, "已付款，待发货"));
        // The list shows the paid order's id, its ￥18800 price and the unpaid order's 待付款.
        assertTrue(texts(list.getWindow().getDecorView()).containsAll(Arrays.asList(paid, "￥18800", "待付款")));
        assertTrue(clickItem(list, paid));
        Activity detail = follow(list, OrderDetailActivity.class);
        assertTrue(shows(detail, "蓝气球机械腕表"));
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.contains("订单详情") && shown.contains("已付款，待发货"));
        // A paid order's detail shows no 立即支付 pay button.
        assertFalse(shown.contains("立即支付"));

        // A row recycled for an order without a cover shows the placeholder, not the last thumbnail.
        ViewGroup parent = new FrameLayout(list);
        // Row 0 is built fresh because there is no view to reuse, and its thumbnail must leave the
        // loading image within 5000 ms.
        View row = list.adapter.getView(0, null, parent);
        final ImageView thumb = (ImageView) row.findViewById(R.id.goods_thumb_view);
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(thumb.getDrawable()).getCreatedFromResId() != R.drawable.image_loading;
            }
        }, 5000));
        // Order 1 loses its cover and is bound into the same row. The thumbnail must go back to
        // the loading image instead of keeping row 0's picture.
        list.adapter.getOrders().get(1).cover = null;
        list.adapter.getView(1, row, parent);
        assertEquals(R.drawable.image_loading, shadowOf(thumb.getDrawable()).getCreatedFromResId());
    }
}
