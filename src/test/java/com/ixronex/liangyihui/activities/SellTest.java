/*
 * Drives the sell screen twice, once as a tab of TabMainActivity and once as its own SellActivity,
 * checking its texts, its standard and kit cards, the dial intent and the kit order page. The two
 * runs differ in the title's back area, which is hidden on the tab but shown on the standalone
 * screen, where it finishes the activity.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.web.WebViewAcitivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 7: the sell tab. */
public class SellTest extends SellMeScreens {

    @Test
    public void sellTabShowsStepsStandardsCallAndAppliesForTheKit() throws Exception {
        TabMainActivity main = start(TabMainActivity.class, new Intent());
        View decor = main.getWindow().getDecorView();
        main.findViewById(R.id.tab_sell).performClick();
        settle(300);
        List<String> shown = texts(decor);
        assertTrue(shown.toString(), shown.contains("我要售卖") && shown.contains("获取售卖套件") && shown.contains("获取付款"));
        assertEquals(View.GONE, decor.findViewById(R.id.title_left_layout).getVisibility());

        decor.findViewById(R.id.standard_1).performClick();
        View card = card();
        assertTrue(texts(card).contains("成色标准"));
        assertTrue(clickText(card, "知道了"));
        // A second card() call lets the dismissal and its exit run, so the dialog is no longer
        // showing when it is checked.
        card();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        decor.findViewById(R.id.call_btn).performClick();
        Intent dial = nextStarted(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        decor.findViewById(R.id.bind_btn).performClick();
        card = card();
        assertTrue(texts(card).contains("申请售卖套件"));
        assertTrue(clickText(card, "知道了"));
        // Gives the start that follows the closed card time to happen before nextStarted reads it.
        settle(300);
        Intent web = nextStarted(main);
        assertEquals(WebViewAcitivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://shop.example/order/fill_order_ms", web.getStringExtra("url"));
    }

    @Test
    public void sellScreenOpenedByALinkGoesBackAndCancelsTheKit() throws Exception {
        SellActivity sell = start(SellActivity.class, new Intent());
        View decor = sell.getWindow().getDecorView();
        assertTrue(decor.findViewById(R.id.title_left_layout).isShown());
        decor.findViewById(R.id.bottom_layout).performClick();
        assertTrue(clickText(card(), "取消"));
        card();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Cancelling must start nothing, unlike the tab test, where closing the kit card opens the
        // order page.
        assertEquals(null, nextStarted(sell));
        decor.findViewById(R.id.title_left_layout).performClick();
        assertTrue(sell.isFinishing());
    }
}
