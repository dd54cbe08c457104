/*
 * Tests the consigned-goods list: its share reward, its edit link and its recovery quotes, and
 * agreeing to or refusing a quote. After each step the test checks the user and goods records the
 * server keeps. Tests call signIn and read and change server records such as balance, share_gain,
 * status and rstatus, so each expects those records in a known state. The last test builds a fresh
 * server and application before it logs in.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.settings.Settings;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 46, 47, 48: my consigned goods, their recovery quotes, agreeing to one. */
// The class shares one server; the test that starts a new one, to share the goods again, runs last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MsGoodsTest extends SellMeScreens {

    static final String PHONE = "13800138000";

    @Test
    public void shareGoodsForRewardEditAndOpenRecovery() throws Exception {
        signIn(PHONE);
        MsGoodsListActivity list = start(MsGoodsListActivity.class, new Intent());
        final View screen = list.getWindow().getDecorView();
        assertTrue(shows(screen, "双排扣羊毛大衣"));
        assertTrue(texts(screen).contains("粗花呢短大衣"));

        // The first share-for-reward button on the screen belongs to goods 3, as the server check
        // below shows.
        assertTrue(clickText(screen, "分享多得10元"));
        assertTrue(toast("成功领取10元奖励"));
        // The server keeps the reward on the goods record as share_gain, a Long.
        assertEquals(10L, server.goods(3).get("share_gain"));

        assertTrue(clickText(screen, "编辑"));
        Intent edit = nextStarted(list);
        // Editing opens a web page whose url carries the goods id as a query parameter.
        assertEquals("http://store.example/order/self_publish/?goods_id=3", edit.getStringExtra("url"));

        screen.findViewById(R.id.title_right_layout).performClick();
        // The title bar's right button opens the recovery quotes; that screen is started from the
        // intent the list screen asked for.
        RecoveryListActivity quotes = start(RecoveryListActivity.class, nextStarted(list));
        View rows = quotes.getWindow().getDecorView();
        assertTrue(shows(rows, "待确认"));
        row(rows, "双排扣羊毛大衣").performClick();
        final RecoveryDetailActivity detail = start(RecoveryDetailActivity.class, nextStarted(quotes));
        final View page = detail.getWindow().getDecorView();
        assertTrue(shows(page, "1800"));
        assertTrue(page.findViewById(R.id.oper_layout).isShown());

        // Agreeing hides the operation buttons, moves the goods to status 2 and credits the quote:
        // a starting balance of 500 plus the 1800 quote gives the 2300 checked below.
        page.findViewById(R.id.agree_button).performClick();
        assertTrue(shows(page, "已同意回收"));
        assertTrue(!page.findViewById(R.id.oper_layout).isShown());
        assertEquals(2300, server.user(PHONE).balance);
        assertEquals(2L, server.goods(3).get("status"));
        assertEquals(0, Settings.getInstance().getCurrentScore());
    }

    @Test
    public void rewardOnlyOnceAndSoldGoodsCannotBeRecovered() throws Exception {
        signIn(PHONE);
        // A 3000 quote is set on goods 6 directly on the server, so the detail screen has one to
        // show.
        server.goods(6).put("recovery", 3000L);
        MsGoodsListActivity list = start(MsGoodsListActivity.class, new Intent());
        View screen = list.getWindow().getDecorView();
        assertTrue(shows(screen, "粗花呢短大衣"));
        // First the reward button is clicked and success is expected. Then the row's
        // share-to-moments button, which has replaced it, is clicked and a refusal is expected.
        // share_gain stays at 10 after both.
        for (String expected : new String[] {"成功领取10元奖励", "奖励获取失败"}) {
            assertTrue(clickText(row(screen, "粗花呢短大衣"),
                    "成功领取10元奖励".equals(expected) ? "分享多得10元" : "分享到朋友圈"));
            assertTrue(expected, toast(expected));
        }
        assertEquals(10L, server.goods(6).get("share_gain"));

        RecoveryDetailActivity detail = start(RecoveryDetailActivity.class, new Intent().putExtra("goods_id", 6));
        View page = detail.getWindow().getDecorView();
        assertTrue(shows(page, "3000"));
        page.findViewById(R.id.agree_button).performClick();
        // Agreeing is refused for goods that are sold or have an order awaiting payment, so the
        // balance stays at 500 with nothing added.
        assertTrue(toast("商品已售出或有待付款订单"));
        assertEquals(500, server.user(PHONE).balance);
        page.findViewById(R.id.refuse_button).performClick();
        assertTrue(shows(page, "已拒绝回收"));
        // Refusing the quote sets rstatus to 2 on the goods record.
        assertEquals(2L, server.goods(6).get("rstatus"));
    }

    @Test
    public void twoSharesAfterLoggingInEachGetTheirReward() throws Exception {
        // A new server and app: the other tests of the class may have shared or recovered these goods.
        stopServer();
        // onCreate runs again after the new server starts, so the application starts over as well.
        startServer();
        RuntimeEnvironment.getApplication().onCreate();
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.login_username)).setText(PHONE);
        login.findViewById(R.id.resend_code_button).performClick();
        assertTrue(toast("验证码发送成功"));
        ((EditText) login.findViewById(R.id.login_code)).setText(server.lastCode(PHONE));
        login.findViewById(R.id.login_btn).performClick();
        // The login is done through the screen, then the test waits until Settings holds a user
        // with a positive id.
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Settings.getInstance().getUser().id > 0;
            }
        }, 3000));

        MsGoodsListActivity list = start(MsGoodsListActivity.class, new Intent());
        View screen = list.getWindow().getDecorView();
        assertTrue(shows(screen, "粗花呢短大衣"));
        // Once rewarded, a row's button reads "分享到朋友圈", so the second click shares the other goods.
        for (int share = 0; share < 2; share++) {
            // Only the latest toast is compared, so it is reset on each pass; otherwise the second
            // check could pass on the first pass's toast.
            ShadowToast.reset();
            assertTrue(clickText(screen, "分享多得10元"));
            assertTrue(toast("成功领取10元奖励"));
        }
        // Each goods got its own reward, so neither share was counted twice.
        assertEquals(10L, server.goods(3).get("share_gain"));
        assertEquals(10L, server.goods(6).get("share_gain"));
    }
}
