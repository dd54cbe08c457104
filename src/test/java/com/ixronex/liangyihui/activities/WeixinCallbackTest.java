/*
 * Tests how screens react to local broadcasts: sharing from the pay success pages, which claims
 * the order's coupon from the server, and the unlink action, which finishes only the screens that
 * handle it. The local shows and toast helpers poll for 5000 ms, longer than the 3000 ms used in
 * SellMeScreens. Each test signs in first, and coupon counts are read from that user on the
 * server.
 */
package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ixronex.liangyihui.AppTest;
import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.haitao.HtPaySuccessActivity;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.model.ShareInfo;
import com.ixronex.liangyihui.utils.WeixinShareUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 53: the screens' receivers of the local broadcasts that WeChat's answers and the unlink
 * become.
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

    @Test
    public void paidOrderShareClaimsItsCouponOnce() throws Exception {
        signIn(PHONE);
        // The haitao success screen claims through the deal order; an unknown order is refused.
        Activity htPaid = start(HtPaySuccessActivity.class,
                new Intent().putExtra("share_bean", WeixinShareUtil.ShareBean.fromShareInfoWithExtra(new ShareInfo(), "H404")));
        // H404 matches no order on the server, so the haitao claim is refused with the
        // order-missing toast.
        htPaid.findViewById(R.id.share_button).performClick();
        assertTrue(toast("订单不存在"));

        // A real order is checked out through the API client and marked paid on the server, so the
        // regular success page has an order to claim for.
        String orderId = ApiManager.getInstance().client.checkoutOrder(null, 1).order.orderId;
        assertTrue(server.notifyPaid(orderId));
        // Coupon count before the claim; the first share must add exactly one.
        int coupons = server.user(PHONE).coupons.size();
        // The intent the tab screen builds from the pay result.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class)
                .putExtra("share_bean", WeixinShareUtil.ShareBean.fromShareInfoWithExtra(new ShareInfo(), orderId));
        Activity paid = start(PaySuccessActivity.class, intent);
        paid.findViewById(R.id.share_button).performClick();
        assertTrue(shows(paid, "已成功领取"));
        assertEquals(coupons + 1, server.user(PHONE).coupons.size());
        // Shared again from the page opened anew: the server refuses and the screen tells why.
        start(PaySuccessActivity.class, intent).findViewById(R.id.share_button).performClick();
        // The count stays at coupons + 1, so an order yields one coupon however often it is
        // shared.
        assertTrue(toast("该订单已领取过优惠券"));
        assertEquals(coupons + 1, server.user(PHONE).coupons.size());
    }

    @Test
    public void unlinkClosesTheScreensThatAskForIt() throws Exception {
        signIn(PHONE);
        Activity balance = start(BalanceActivity.class, new Intent());
        Activity list = start(MsGoodsListActivity.class, new Intent());
        // Sent through the local broadcast manager, so only receivers registered with it in this
        // process hear the action.
        LocalBroadcastManager.getInstance(balance).sendBroadcast(new Intent("com.ixronex.liangyihui.action.UNLINK"));
        settle(100);
        assertTrue(balance.isFinishing());
        // The balance screen finishes with RESULT_OK, while the goods list does not react and
        // stays open.
        assertEquals(Activity.RESULT_OK, shadowOf(balance).getResultCode());
        assertFalse(list.isFinishing());
    }
}
