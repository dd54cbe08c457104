package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HtPriceTest extends HtTest {

    @Test
    public void priceChangeChannelAndSubmit() throws Exception {
        signIn(PHONE);
        putInCart("E1", 101, "101-camel-M", 1);
        HtPriceActivity activity = start(HtPriceActivity.class,
                new Intent().putStringArrayListExtra("cart_data", new ArrayList<String>(Arrays.asList("E1"))));
        View root = activity.getWindow().getDecorView();
        waitText(root, "羊绒针织开衫");
        tap(root, "海运");
        waitText(root, "3010");
        activity.findViewById(R.id.sure_check_box).performClick();
        activity.findViewById(R.id.checkout_button).performClick();
        settle(1000);
        Intent next = nextStarted(activity);
        Map order = (Map) server.user(PHONE).dealOrders.get(0);
        assertEquals(HtPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.get("order_id"), next.getStringExtra("order_id"));
        assertEquals(3010L, order.get("amount_pay"));
        assertTrue(server.user(PHONE).cart.isEmpty());
    }
}
