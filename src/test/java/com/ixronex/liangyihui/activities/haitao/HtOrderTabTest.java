/*
 * Tests HtOrderTabActivity's tabs of haitao orders. An unpaid order split across two malls shows
 * both parts on tab 0, where paying opens HtPayActivity and deleting removes both parts on the
 * server. Tabs 1 and 2 show the seeded shipped and received orders and open their detail and state
 * screens.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.b.a.cart.PayOrderResult;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HtOrderTabTest extends HtTest {

    /** The page of tab i, once the user has chosen that tab. */
    static View tab(HtOrderTabActivity activity, int i) {
        activity.tabHost.setCurrentTab(i);
        // Finds the page by the tag FragmentPagerAdapter gives its fragments, android:switcher:
        // plus the pager id and the position, so the setCurrentTab call must run first to create
        // that fragment.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView();
    }

    @Test
    public void fourTabsPayDeleteAndOpen() throws Exception {
        // One unpaid order from two malls; the seed holds a shipped and a received one.
        PayOrderResult unpaid = order(0, "101-camel-M", "102-beige");
        HtOrderTabActivity activity = start(HtOrderTabActivity.class, new Intent());
        View page = tab(activity, 0);
        waitText(page, "￥2180");
        assertTrue(texts(page).containsAll(Arrays.asList("羊绒针织开衫", "￥3358", "经典格纹围巾", "￥2180", "待付款")));

        row(page, "￥2180", R.id.pay_button).performClick();
        Intent next = nextStarted(activity);
        assertEquals(HtPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(unpaid.order.orderId, next.getStringExtra("order_id"));

        // Deleting takes both mall parts of the order away.
        row(page, "￥2180", R.id.del_button).performClick();
        // Only the two seeded orders remain, so the unpaid order is gone from the server.
        settle(1000);
        assertEquals(2, server.user(PHONE).dealOrders.size());
        assertFalse(texts(page).contains("羊绒针织开衫"));
        assertFalse(texts(page).contains("经典格纹围巾"));

        page = tab(activity, 1);
        assertTrue(texts(page).containsAll(Arrays.asList("真丝连衣裙", "已发货", "￥6880")));
        page = tab(activity, 2);
        assertTrue(texts(page).containsAll(Arrays.asList("羊绒针织开衫", "经典格纹围巾", "已收货")));
        tap(page, "经典格纹围巾");
        next = nextStarted(activity);
        assertEquals(HtOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        row(page, "经典格纹围巾", R.id.view_button).performClick();
        next = nextStarted(activity);
        assertEquals(HtOrderStateActivity.class.getName(), next.getComponent().getClassName());
        // The state screen gets the received order's id, index 1 of the deal orders.
        assertEquals(server.user(PHONE).dealOrders.get(1).get("order_id"), next.getStringExtra("order_id"));
    }
}
