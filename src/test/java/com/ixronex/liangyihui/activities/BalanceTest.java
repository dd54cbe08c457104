package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;

import com.ixronex.liangyihui.AppTest;
import com.ixronex.liangyihui.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 43, 44, 45: balance, recharge by Alipay / WeChat, transactions. */
public class BalanceTest extends AppTest {

    static final String PHONE = "13800138000";

    static boolean shows(final View root, final String text) throws Exception {
        return waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(root).contains(text);
            }
        }, 3000);
    }

    static boolean toast(final String text) throws Exception {
        return waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        }, 3000);
    }

    @Test
    public void rechargeUnpaidThenPaidByWechatRaisesBalanceAndListsIt() throws Exception {
        signIn(PHONE);
        BalanceActivity balance = start(BalanceActivity.class, new Intent());
        assertTrue(shows(balance.getWindow().getDecorView(), "￥500"));

        balance.findViewById(R.id.buy_button).performClick();
        Intent next = shadowOf(balance).getNextStartedActivityForResult().intent;
        final RechargeActivity recharge = start(RechargeActivity.class, next);
        ((EditText) recharge.findViewById(R.id.price_text)).setText("100");
        recharge.findViewById(R.id.pay_button).performClick();
        View card = SellTest.card();
        assertTrue(texts(card).contains("￥100"));
        // Alipay's stand-in answers unpaid: the order stays open, the balance as it was.
        card.findViewById(R.id.pay_zhifubao).performClick();
        assertTrue(toast("支付失败, 请重试！"));
        assertEquals(1, server.user(PHONE).recharges.size());
        assertEquals(500, server.user(PHONE).balance);

        recharge.findViewById(R.id.pay_button).performClick();
        SellTest.card().findViewById(R.id.pay_weixin).performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.user(PHONE).recharges.size() == 2;
            }
        }, 3000));
        // WeChat's pay service tells the shop, and the app's WeChat entry tells the screen.
        String paid = null;
        for (Map.Entry<String, Map> r : server.user(PHONE).recharges.entrySet()) {
            if (((Number) r.getValue().get("pay_type")).intValue() == 1) {
                paid = r.getKey();
            }
        }
        assertTrue(server.notifyPaid(paid));
        LocalBroadcastManager.getInstance(recharge).sendBroadcast(new Intent("ACTION_RECHARGE_FOR_PAY"));
        settle(100);
        assertTrue(recharge.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
        shadowOf(balance).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(shows(balance.getWindow().getDecorView(), "￥600"));

        balance.findViewById(R.id.title_right_layout).performClick();
        TransListActivity trans = start(TransListActivity.class, nextStarted(balance));
        assertTrue(shows(trans.getWindow().getDecorView(), "+￥100"));
        System.out.println(texts(trans.getWindow().getDecorView()));
    }
}
