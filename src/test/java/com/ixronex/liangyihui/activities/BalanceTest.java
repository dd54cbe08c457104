/*
 * Robolectric tests that drive the balance, recharge and transaction-list screens against the
 * shared test server, then check both what the screens show and what the server's record for the
 * user holds. The first test takes one recharge from the balance screen to the transaction list. A
 * failed pay attempt leaves an open order and the old balance. A second attempt through WeChat is
 * completed by the server's pay notice, and its result is handed back to the balance screen. The
 * second test checks the amount rules and that transactions load four to a page.
 */
package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.views.pull.PullToRefreshListView;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubwechat.WeChatApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 43, 44, 45: balance, recharge by Alipay / WeChat, transactions. */
public class BalanceTest extends SellMeScreens {

    static final String PHONE = "13800138000";

    @Test
    public void rechargeUnpaidThenPaidByWechatRaisesBalanceAndListsIt() throws Exception {
        signIn(PHONE);
        // signIn runs before the screen starts, so the screen loads this user's balance of ￥500.
        BalanceActivity balance = start(BalanceActivity.class, new Intent());
        assertTrue(shows(balance.getWindow().getDecorView(), "￥500"));

        balance.findViewById(R.id.buy_button).performClick();
        // The buy button starts RechargeActivity for a result. Its intent is kept because
        // receiveResult later matches the returned result to the balance screen by this same
        // intent.
        Intent next = shadowOf(balance).getNextStartedActivityForResult().intent;
        final RechargeActivity recharge = start(RechargeActivity.class, next);
        ((EditText) recharge.findViewById(R.id.price_text)).setText("100");
        recharge.findViewById(R.id.pay_button).performClick();
        // The pay button opens the pay-method card, which repeats the typed amount, ￥100.
        View card = card();
        assertTrue(texts(card).contains("￥100"));
        // Alipay's stand-in answers unpaid: the order stays open, the balance as it was.
        card.findViewById(R.id.pay_zhifubao).performClick();
        assertTrue(toast("支付失败, 请重试！"));
        // The unpaid attempt still created one recharge order on the server, and the balance stays
        // at 500.
        assertEquals(1, server.user(PHONE).recharges.size());
        assertEquals(500, server.user(PHONE).balance);

        // Pressing pay again creates a second order. The WeChat answer must be set before the tap
        // so that the WeChat app returns success.
        recharge.findViewById(R.id.pay_button).performClick();
        WeChatApp.setNextPayAnswer(BaseResp.ErrCode.ERR_OK);
        card().findViewById(R.id.pay_weixin).performClick();
        // The second order is created asynchronously, so the test polls for up to 3000 ms until
        // the server holds two recharges.
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.user(PHONE).recharges.size() == 2;
            }
        }, 3000));
        // WeChat's pay service tells the shop, and WeChat's answer closes the screen.
        String paid = null;
        // pay_type 1 marks the WeChat order here. If several entries matched, the last one
        // iterated would win.
        for (Map.Entry<String, Map> r : server.user(PHONE).recharges.entrySet()) {
            if (((Number) r.getValue().get("pay_type")).intValue() == 1) {
                paid = r.getKey();
            }
        }
        // The server's pay notice must find and mark that order, or the recharge screen never
        // finishes.
        assertTrue(server.notifyPaid(paid));
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return recharge.isFinishing();
            }
        }, 3000));
        assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
        // Robolectric does not route the result back by itself, so it is delivered by hand. The
        // balance screen then shows 500 + 100 = 600.
        shadowOf(balance).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(shows(balance.getWindow().getDecorView(), "￥600"));

        balance.findViewById(R.id.title_right_layout).performClick();
        // The title's right button opens the transaction list, where the paid recharge appears as
        // an income.
        TransListActivity trans = start(TransListActivity.class, nextStarted(balance));
        assertTrue(shows(trans.getWindow().getDecorView(), "+￥100"));
    }

    @Test
    public void amountRulesAndTransactionsInPages() throws Exception {
        signIn("13900139000");
        RechargeActivity recharge = start(RechargeActivity.class, new Intent());
        EditText amount = (EditText) recharge.findViewById(R.id.price_text);
        // An empty amount and a zero amount both get the same toast. ShadowToast.reset clears
        // earlier toasts so each case is checked on its own.
        for (String wrong : new String[] {"", "0"}) {
            ShadowToast.reset();
            amount.setText(wrong);
            recharge.findViewById(R.id.pay_button).performClick();
            assertTrue(wrong, toast("请输入正确的充值金额"));
        }
        // No dialog ever opened, so neither wrong amount reached the pay-method card.
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Five incomes and one payment: a page holds four.
        List<Map> trans = server.user("13900139000").trans;
        // add(0, …) puts each entry first, so the list ends up as T6 down to T1, newest first. T6
        // (amount 60, trans_type 2) is the only payment; T1 to T5 (10 to 50) are incomes of type
        // 1.
        for (int i = 1; i <= 6; i++) {
            trans.add(0, json("{\"order_no\":\"T" + i + "\",\"amount\":" + i * 10 + ",\"date\":\"2020-01-0" + i
                    + " 10:00:00\",\"trans_type\":" + (i == 6 ? 2 : 1) + ",\"in_type\":1,\"in_type_dis\":\"余额充值\",\"payment\":1}"));
        }
        TransListActivity list = start(TransListActivity.class, new Intent());
        final View screen = list.getWindow().getDecorView();
        // Page 1 holds four; the list asks for page 2 as its last row comes into view.
        assertTrue(shows(screen, "没有更多了"));
        // Seeing the end marker means page 2 has also been fetched, since page 1 holds four of the
        // six.
        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The adapter holds the six transactions plus one more item.
        assertEquals(6 + 1, rows.getAdapter().getCount());
        List<String> shown = texts(screen);
        // The payment's label must directly follow its amount, -￥60, and the oldest income shows
        // as +￥10.
        assertTrue(shown.toString(), shown.indexOf("商品支付") == shown.indexOf("-￥60") + 1 && shown.contains("+￥10"));
    }

    /**
     * Parses the text with json-simple into a Map. Malformed text throws a ParseException out of
     * the test.
     */
    static Map json(String text) throws Exception {
        return (Map) new org.json.simple.parser.JSONParser().parse(text);
    }
}
