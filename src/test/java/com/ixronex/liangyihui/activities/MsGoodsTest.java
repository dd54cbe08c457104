package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixronex.liangyihui.AppTest;
import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.settings.Settings;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 46, 47, 48: my consigned goods, their recovery quotes, agreeing to one. */
public class MsGoodsTest extends AppTest {

    static final String PHONE = "13800138000";

    @Test
    public void shareGoodsForRewardEditAndOpenRecovery() throws Exception {
        signIn(PHONE);
        MsGoodsListActivity list = start(MsGoodsListActivity.class, new Intent());
        final View screen = list.getWindow().getDecorView();
        assertTrue(BalanceTest.shows(screen, "双排扣羊毛大衣"));
        System.out.println(texts(screen));
        assertTrue(texts(screen).contains("粗花呢短大衣"));

        assertTrue(clickText(screen, "分享多得10元"));
        settle(1500);
        // WeChat reports the share through the app's WeChat entry.
        LocalBroadcastManager.getInstance(list).sendBroadcast(new Intent("ACTION_SHARE_FOR_MS_GOODS"));
        assertTrue(WxBindTest.toast("成功领取10元奖励"));
        assertEquals(10L, server.goods(3).get("share_gain"));
        System.out.println(texts(screen));

        assertTrue(clickText(screen, "编辑"));
        Intent edit = nextStarted(list);
        assertEquals("http://store.example/order/self_publish/?goods_id=3", edit.getStringExtra("url"));

        screen.findViewById(R.id.title_right_layout).performClick();
        RecoveryListActivity quotes = start(RecoveryListActivity.class, nextStarted(list));
        View rows = quotes.getWindow().getDecorView();
        assertTrue(BalanceTest.shows(rows, "待确认"));
        System.out.println(texts(rows));
        clickRow(rows, "双排扣羊毛大衣");
        final RecoveryDetailActivity detail = start(RecoveryDetailActivity.class, nextStarted(quotes));
        final View page = detail.getWindow().getDecorView();
        assertTrue(BalanceTest.shows(page, "1800"));
        assertTrue(page.findViewById(R.id.oper_layout).isShown());

        page.findViewById(R.id.agree_button).performClick();
        assertTrue(BalanceTest.shows(page, "已同意回收"));
        assertTrue(!page.findViewById(R.id.oper_layout).isShown());
        assertEquals(2300, server.user(PHONE).balance);
        assertEquals(2L, server.goods(3).get("status"));
        assertEquals(0, Settings.getInstance().getCurrentScore());
    }

    /** Clicks the list row that shows the text. */
    static void clickRow(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
