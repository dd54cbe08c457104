/*
 * Checks the overseas checkout screen for a single cart line: the shipping channel and its total,
 * a price that changes on the server between loads, the agreement box, a coupon, and the server
 * refusing a changed cart. checkout() signs in, puts one of product 101's skus in the cart under
 * the given id, and opens the screen with that id as its cart data. After each submit the test
 * checks the server's deal orders, cart and coupon.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.CouponListActivity;
import com.ixronex.liangyihui.model.Coupon;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HtPriceTest extends HtTest {

    /** The checkout of one cardigan in the cart, as the cart screen opens it. */
    static HtPriceActivity checkout(String id) {
        signIn(PHONE);
        putInCart(id, 101, "101-camel-M", 1);
        // The cart ids go in as a string list extra named cart_data.
        return start(HtPriceActivity.class, new Intent().putStringArrayListExtra("cart_data", new ArrayList<String>(Arrays.asList(id))));
    }

    @Test
    public void priceChangeChannelAndSubmit() throws Exception {
        HtPriceActivity activity = checkout("E1");
        View root = activity.getWindow().getDecorView();
        waitText(root, "羊绒针织开衫");
        tap(root, "海运");
        // With the sea channel chosen, the total reads 3010.
        waitText(root, "3010");
        // The price rises meanwhile: the next load shows the new goods total in the price details.
        Map price = (Map) server.spu(101).get("price_details");
        price.put("sell_price_cn", 3080L);
        tap(root, "EMS直邮");
        final TextView total = (TextView) activity.findViewById(R.id.total_fee);
        // Switching to EMS reloads the prices, and the total must show the raised 3080 within 5000
        // ms.
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "3080".equals(total.getText().toString());
            }
        }, 5000));
        price.put("sell_price_cn", 2980L);
        tap(root, "海运");
        // With the goods back at 2980, the sea channel again totals 3010, so the order submitted
        // below is for 3010.
        waitText(root, "3010");
        activity.findViewById(R.id.checkout_button).performClick();
        settle(1000);
        Intent next = nextStarted(activity);
        // The latest toast serves as the assertion message, so a refused submit shows why no
        // screen opened.
        assertTrue(ShadowToast.getTextOfLatestToast(), next != null);
        Map order = (Map) server.user(PHONE).dealOrders.get(0);
        assertEquals(HtPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.get("order_id"), next.getStringExtra("order_id"));
        // The amount passed to the pay screen and the server order both equal the 3010 shown.
        assertEquals(3010L, next.getLongExtra("order_amount", 0));
        assertEquals(3010L, order.get("amount_pay"));
        // Placing the order empties the server cart.
        assertTrue(server.user(PHONE).cart.isEmpty());
    }

    @Test
    public void agreementServerRefusalAndCoupon() throws Exception {
        HtPriceActivity activity = checkout("E9");
        View root = activity.getWindow().getDecorView();
        // Before any coupon, the total reads 3358.
        waitText(root, "3358");
        // The agreement box starts ticked; without it nothing is sent.
        activity.findViewById(R.id.sure_check_box).performClick();
        activity.findViewById(R.id.checkout_button).performClick();
        settle(100);
        assertEquals("请选接受免遭声明，隐私声明和退货政策", ShadowToast.getTextOfLatestToast());

        // The user picks the 20 off coupon (for orders from 100) on the coupon list.
        activity.findViewById(R.id.coupon_layout).performClick();
        Intent list = nextStarted(activity);
        assertEquals(CouponListActivity.class.getName(), list.getComponent().getClassName());
        Map coupon = server.user(PHONE).coupons.get(0);
        assertEquals(20L, coupon.get("value"));
        // receiveResult hands the coupon back as if the coupon list screen had returned it.
        shadowOf(activity).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("coupon", new Coupon(coupon)));
        // The 20-off coupon brings the total from 3358 to 3338.
        assertTrue(texts(root).contains("3338"));

        // Meanwhile the cart changed elsewhere: the server's refusal is shown.
        activity.findViewById(R.id.sure_check_box).performClick();
        // The line is removed on the server only, so the screen still submits the old cart.
        Map line = server.user(PHONE).cart.remove(0);
        int orders = server.user(PHONE).dealOrders.size();
        activity.findViewById(R.id.checkout_button).performClick();
        settle(1000);
        assertEquals("购物袋已更新，请返回刷新", ShadowToast.getTextOfLatestToast());
        // The refused submit creates no deal order.
        assertEquals(orders, server.user(PHONE).dealOrders.size());

        // With the line put back, the same submit succeeds.
        server.user(PHONE).cart.add(line);
        activity.findViewById(R.id.checkout_button).performClick();
        settle(1000);
        Map order = (Map) server.user(PHONE).dealOrders.get(0);
        // The order's amount is the discounted 3358 − 20 = 3338, and the coupon is marked used.
        assertEquals(3338L, order.get("amount_pay"));
        assertEquals(true, coupon.get("used"));
    }
}
