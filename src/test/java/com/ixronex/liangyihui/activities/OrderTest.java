package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.ixronex.liangyihui.AppTest;
import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.model.OrderConfirm;
import com.ixronex.liangyihui.timer.ApiClient;
import com.ixronex.liangyihui.utils.WeixinShareUtil;
import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 35-37 and 42 (use on an order): the 闲置 order screen, paying it, the success page with its
 * share coupon, the remark and a coupon set on the order.
 */
public class OrderTest extends AppTest {

    /** The order screen as TabMainActivity opens it once an order is created for the goods. */
    static OrderDetailActivity openOrder(int goodsId) throws Exception {
        OrderConfirm entry = ApiManager.getInstance().client.checkoutOrder(null, goodsId);
        assertTrue(entry.message, entry.success);
        return start(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderDetailActivity.class).putExtra("order_entry", entry));
    }

    static boolean waitForText(final Activity activity, final String text) throws Exception {
        return waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(activity.getWindow().getDecorView()).contains(text);
            }
        }, 5000);
    }

    static boolean waitForToast(final String text) throws Exception {
        return waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        }, 5000);
    }

    /** Lets the given time pass on the main looper's clock (delayed posts, animations). */
    static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the pay sheet of the order screen and picks one way to pay; what the sheet showed. */
    static List<String> pay(OrderDetailActivity order, int way) {
        order.findViewById(R.id.pay_layout).performClick();
        later(1000);
        Dialog sheet = ShadowDialog.getLatestDialog();
        List<String> shown = texts(sheet.getWindow().getDecorView());
        sheet.findViewById(way).performClick();
        return shown;
    }

    /** The started activity of the expected class, up and running. */
    static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    @Test
    public void orderIsPaidFromTheBalanceAndSharedForACoupon() throws Exception {
        signIn("13800138000");
        server.user("13800138000").balance = 1000;
        OrderDetailActivity order = openOrder(7);
        assertTrue(texts(order.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("确认订单", "小号斜挎单肩包", "王小良", "￥700")));
        assertTrue(pay(order, R.id.pay_balance).contains("(剩余￥1000)"));
        settle(1500);
        BalancePayActivity balance = follow(order, BalancePayActivity.class);
        assertTrue(texts(balance.getWindow().getDecorView()).contains("￥700"));
        balance.findViewById(R.id.pay_button).performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.user("13800138000").balance == 300;
            }
        }, 5000));
        settle(300);
        Map paid = server.user("13800138000").sellOrders.get(0);
        assertEquals(Boolean.TRUE, paid.get("is_paid"));

        // The tab screen turns the pay result into the success page.
        Intent result = nextStarted(balance);
        TabMainActivity tab = Robolectric.buildActivity(TabMainActivity.class).setup().newIntent(result).get();
        PaySuccessActivity success = follow(tab, PaySuccessActivity.class);
        assertTrue(texts(success.getWindow().getDecorView()).contains("我们会在48小时内为您发货"));
        success.findViewById(R.id.share_button).performClick();
        // WeChat's answer to a finished share.
        LocalBroadcastManager.getInstance(success).sendBroadcast(new Intent("ACTION_SHARE_FOR_PAY"));
        assertTrue(waitForText(success, "已成功领取"));
        assertEquals("SHARE10", server.user("13800138000").coupons.get(0).get("coupon_id"));
    }

    @Test
    public void payIsRefusedUnpaidOrOnAChangedTotal() throws Exception {
        String phone = "13600136000";
        signIn(phone);
        ApiClient client = ApiManager.getInstance().client;
        client.addAddress("孙七", phone, "北京市", "北京市", "东城区", "东四1号", null);
        server.user(phone).balance = 100;
        OrderDetailActivity order = openOrder(2);
        pay(order, R.id.pay_balance);
        assertTrue(waitForToast("余额不足"));
        pay(order, R.id.pay_zhifubao);
        assertTrue(waitForToast("支付失败, 请重试！"));
        pay(order, R.id.pay_weixin);
        settle(1000);
        assertEquals(null, nextStarted(order));
        Map unpaid = server.user(phone).sellOrders.get(0);
        assertEquals(0L, unpaid.get("status"));
        assertEquals(100L, server.user(phone).balance);

        // A coupon set on the order elsewhere changes its total: what the screen shows is not paid.
        server.user(phone).balance = 5000;
        client.useCoupon((String) unpaid.get("order_id"), String.valueOf(client.activateCoupon("VIP100").coupons.get(0).userCouponId));
        pay(order, R.id.pay_balance);
        assertTrue(waitForToast("订单信息描述不符，请退出重新下单"));
        assertEquals(5000L, server.user(phone).balance);

        // Shown again, Alipay's "paid" opens the success page with the order's share.
        order = openOrder(2);
        PayTask.setNextResult("resultStatus={9000};memo={};result={ok}");
        pay(order, R.id.pay_zhifubao);
        settle(1000);
        Intent paid = nextStarted(order);
        assertEquals(1, paid.getIntExtra("pay_result", 0));
        assertEquals(unpaid.get("order_id"), ((WeixinShareUtil.ShareBean) paid.getParcelableExtra("share_bean")).extra);
    }

    @Test
    public void remarkAndCouponAreSetOnTheOrder() throws Exception {
        signIn("13800138000");
        OrderDetailActivity order = openOrder(5);
        CartTest.around(order.getWindow().getDecorView(), "备注：", R.id.list_row).performClick();
        final OrderRemindActivity remind = follow(order, OrderRemindActivity.class);
        ((TextView) remind.findViewById(R.id.remind_text)).setText("周末送货");
        remind.findViewById(R.id.save_button).performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return remind.isFinishing();
            }
        }, 5000));
        assertEquals("周末送货", server.user("13800138000").sellOrders.get(0).get("remark"));
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(waitForText(order, "周末送货"));

        CartTest.around(order.getWindow().getDecorView(), "可用", R.id.list_row).performClick();
        final CouponListActivity coupons = follow(order, CouponListActivity.class);
        assertTrue(waitForText(coupons, "满100元可使用"));
        CartTest.around(coupons.getWindow().getDecorView(), "满100元可使用", R.id.inner_view).performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return coupons.isFinishing();
            }
        }, 5000));
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(waitForText(order, "优惠券立减"));
        assertTrue(texts(order.getWindow().getDecorView()).contains("￥3180"));
    }

    @Test
    public void boughtOrdersOpenFromTheMeTab() throws Exception {
        signIn("13800138000");
        String paid = ApiManager.getInstance().client.checkoutOrder(null, 8).order.orderId;
        server.notifyPaid(paid);
        ApiManager.getInstance().client.checkoutOrder(null, 1);
        TabMainActivity tab = start(TabMainActivity.class, new Intent());
        tab.findViewById(R.id.tab_selfinfo).performClick();
        settle(300);
        tab.findViewById(R.id.buy_order_layout).performClick();
        final BuyOrderListActivity list = follow(tab, BuyOrderListActivity.class);
        assertTrue(waitForText(list, "已付款，待发货"));
        assertTrue(texts(list.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(paid, "￥18800", "待付款")));
        assertTrue(CartTest.clickItem(list.getWindow().getDecorView(), paid));
        OrderDetailActivity detail = follow(list, OrderDetailActivity.class);
        assertTrue(waitForText(detail, "蓝气球机械腕表"));
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.contains("订单详情") && shown.contains("已付款，待发货"));
        assertFalse(shown.contains("立即支付"));
    }
}
