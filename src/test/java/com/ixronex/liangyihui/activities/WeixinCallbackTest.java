package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.ixronex.liangyihui.AppTest;
import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.haitao.HtPaySuccessActivity;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.model.ShareInfo;
import com.ixronex.liangyihui.utils.WeixinShareUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 53: the screens' receivers of the WeChat callbacks' local broadcasts.
 */
public class WeixinCallbackTest extends AppTest {

    private static final String PHONE = "13800138000";

    private static boolean shows(final Activity activity, final String text) throws Exception {
        return waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(activity.getWindow().getDecorView()).contains(text);
            }
        }, 5000);
    }

    private static boolean toast(final String text) throws Exception {
        return waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        }, 5000);
    }

    /** What the WeChat entry screen sends when WeChat reports the share or the payment. */
    private static void weixinReports(Activity activity, String action) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(action));
    }

    @Test
    public void sharedConsignedGoodsEarnsItsReward() throws Exception {
        signIn(PHONE);
        Activity list = start(MsGoodsListActivity.class, new Intent().putExtra("title", "寄卖"));
        assertTrue(shows(list, "分享多得10元"));
        View decor = list.getWindow().getDecorView();
        assertTrue(clickText(decor, "分享多得10元"));
        // The share card of the goods is drawn and handed to WeChat.
        assertTrue(shows(list, "Burberry | 博柏利双排扣羊毛大衣"));
        weixinReports(list, "ACTION_SHARE_FOR_MS_GOODS");
        assertTrue(toast("成功领取10元奖励"));
        assertEquals(10L, server.goods(3).get("share_gain"));
        assertTrue(shows(list, "到手：￥2090"));
    }

    @Test
    public void paidOrderShareClaimsItsCouponOnce() throws Exception {
        signIn(PHONE);
        // The haitao success screen claims through the deal order; an unknown order is refused.
        ActivityController<HtPaySuccessActivity> htPaid = Robolectric.buildActivity(HtPaySuccessActivity.class,
                new Intent().putExtra("share_bean", WeixinShareUtil.ShareBean.fromShareInfoWithExtra(new ShareInfo(), "H404")))
                .setup();
        weixinReports(htPaid.get(), "ACTION_SHARE_FOR_PAY");
        assertTrue(toast("订单不存在"));
        htPaid.destroy();

        String orderId = ApiManager.getInstance().client.checkoutOrder(null, 1).order.orderId;
        assertTrue(server.notifyPaid(orderId));
        int coupons = server.user(PHONE).coupons.size();
        // The intent the tab screen builds from the pay result.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class)
                .putExtra("share_bean", WeixinShareUtil.ShareBean.fromShareInfoWithExtra(new ShareInfo(), orderId));
        Activity paid = start(PaySuccessActivity.class, intent);
        paid.findViewById(R.id.share_button).performClick();
        weixinReports(paid, "ACTION_SHARE_FOR_PAY");
        assertTrue(shows(paid, "已成功领取"));
        assertEquals(coupons + 1, server.user(PHONE).coupons.size());
        // A second report: the server refuses and the screen tells why.
        weixinReports(paid, "ACTION_SHARE_FOR_PAY");
        assertTrue(toast("该订单已领取过优惠券"));
        assertEquals(coupons + 1, server.user(PHONE).coupons.size());
    }

    @Test
    public void unlinkAndRechargeCloseTheirScreens() throws Exception {
        signIn(PHONE);
        Activity balance = start(BalanceActivity.class, new Intent());
        Activity list = start(MsGoodsListActivity.class, new Intent());
        weixinReports(balance, "com.ixronex.liangyihui.action.UNLINK");
        settle(100);
        // Only the screens that ask for it close.
        assertTrue(balance.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(balance).getResultCode());
        assertFalse(list.isFinishing());

        Activity recharge = start(RechargeActivity.class, new Intent());
        weixinReports(recharge, "ACTION_RECHARGE_FOR_PAY");
        settle(100);
        assertTrue(recharge.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
    }
}
