/*
 * Opens the seeded received order on the overseas order detail and state screens and checks the
 * address, goods, prices, parcel and refund they show. Both tests get their intent from
 * received(), which signs in first, so the order belongs to the signed-in user.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixronex.liangyihui.R;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HtOrderDetailTest extends HtTest {

    /** The seeded received order: a cardigan sent from mall 1, a scarf from mall 2 refunded. */
    static Intent received() {
        signIn(PHONE);
        // The received order is the user's second deal order, at index 1.
        return new Intent().putExtra("order_id", (String) server.user(PHONE).dealOrders.get(1).get("order_id"));
    }

    @Test
    public void detailShowsAddressCardGoodsAndPrices() throws Exception {
        Intent intent = received();
        HtOrderDetailActivity activity = start(HtOrderDetailActivity.class, intent);
        View root = activity.getWindow().getDecorView();
        // The header with the order number appears once the detail has loaded, so the other texts
        // are read only after it shows.
        waitText(root, "良品汇订单号 " + intent.getStringExtra("order_id"));
        assertTrue(texts(root).containsAll(Arrays.asList("王小良", "310104199001011234", "羊绒针织开衫", "经典格纹围巾",
                "￥5080", "￥160", "￥5538")));
    }

    @Test
    public void stateShowsParcelAndRefund() throws Exception {
        HtOrderStateActivity activity = start(HtOrderStateActivity.class, received());
        View root = activity.getWindow().getDecorView();
        waitText(root, "包裹已签收");
        assertTrue(texts(root).containsAll(Arrays.asList("发货成功", "退款商品", "羊绒针织开衫", "商城已发货")));
        // Each part's goods open their detail.
        tap(root, "羊绒针织开衫");
        // Tapping the cardigan starts its detail with sid 101.
        assertEquals(101, nextStarted(activity).getIntExtra("sid", 0));
        activity.failedButton.performClick();
        settle(300);
        // The failed button turns the pager to page 1, the refunded part where the scarf (sid 102)
        // is listed.
        assertEquals(1, activity.pager.getCurrentItem());
        tap(root, "经典格纹围巾");
        assertEquals(102, nextStarted(activity).getIntExtra("sid", 0));
        // The scarf's part: 2180 paid, of which the 80 shipping and the 2100 goods come back.
        assertEquals("2180", ((TextView) row(root, "已付金额", R.id.refund_paid_value)).getText().toString());
        assertEquals("80", ((TextView) row(root, "退运费", R.id.refund_ship_value)).getText().toString());
        assertEquals("2100", ((TextView) row(root, "退款金额", R.id.refund_amount_value)).getText().toString());
    }
}
