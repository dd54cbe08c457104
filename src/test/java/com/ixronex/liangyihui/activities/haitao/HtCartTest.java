/*
 * Tests the haitao cart screen against the server's cart. Selecting lines and checking out passes
 * the chosen cart ids to HtPriceActivity, edit mode changes quantities and deletes lines, and
 * stock and per-item limits block checkout or further increases. Each test empties the user's
 * server cart and seeds it with putInCart, so totals and counts depend only on those lines.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HtCartTest extends HtTest {

    @Test
    public void selectCheckOutEditAndDelete() throws Exception {
        signIn(PHONE);
        server.user(PHONE).cart.clear();
        putInCart("E1", 101, "101-camel-M", 1);
        putInCart("E2", 102, "102-beige", 2);
        HtCartActivity activity = start(HtCartActivity.class, new Intent());
        View root = activity.getWindow().getDecorView();
        waitText(root, "经典格纹围巾");

        // Ticking only the scarf line selects its two scarves: ￥4200 is 2 × 2100, and the checkout
        // button counts one line.
        row(root, "经典格纹围巾", R.id.check_box).performClick();
        settle(100);
        assertTrue(texts(root).containsAll(Arrays.asList("￥4200", "结算(1)")));
        tap(root, "结算(1)");
        Intent next = nextStarted(activity);
        assertEquals(HtPriceActivity.class.getName(), next.getComponent().getClassName());
        // Only the ticked line's cart id, E2, is handed on.
        assertEquals(Arrays.asList("E2"), next.getStringArrayListExtra("cart_data"));

        // Edit: one more of the cardigan, the scarf deleted, then done.
        tap(root, "编辑");
        settle(100);
        // The cardigan goes from 1 to 2 and the scarf is ticked for deletion, so the delete button
        // counts one line.
        row(root, "羊绒针织开衫", R.id.num_add).performClick();
        row(root, "经典格纹围巾", R.id.check_box).performClick();
        settle(100);
        tap(root, "删除(1)");
        settle(100);
        assertFalse(texts(root).contains("经典格纹围巾"));
        tap(root, "完成");
        waitText(root, "编辑");
        // After edit mode ends, the server holds a single line, the cardigan with quantity 2, read
        // back as a Long.
        List<Map> cart = server.user(PHONE).cart;
        assertEquals(1, cart.size());
        assertEquals("101-camel-M", cart.get(0).get("sku"));
        assertEquals(2L, cart.get(0).get("quantity"));
        // ￥5960 is 2 × 2980 for the cardigans; the selected total reads ￥0 because nothing is
        // ticked after editing.
        assertTrue(texts(root).containsAll(Arrays.asList("羊绒针织开衫", "颜色：驼色", "×2", "￥5960", "￥0")));
    }

    @Test
    public void stockRulesOnCheckoutAndEdit() throws Exception {
        signIn(PHONE);
        server.user(PHONE).cart.clear();
        putInCart("S1", 101, "101-camel-S", 2);
        putInCart("S2", 104, "104-M", 1);
        putInCart("S3", 103, "103", 1);
        HtCartActivity activity = start(HtCartActivity.class, new Intent());
        View root = activity.getWindow().getDecorView();
        waitText(root, "皮质托特包");
        tap(root, "全选");
        settle(100);
        assertTrue(texts(root).containsAll(Arrays.asList("￥14260", "结算(3)")));
        tap(root, "结算(3)");
        settle(100);
        // With everything ticked, a line that is short of stock blocks checkout: a toast shows and
        // no screen starts.
        assertEquals("您选中的商品中有库存不足的", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted(activity));

        tap(root, "编辑");
        settle(100);
        // Removes the unavailable tote while keeping the cardigan and the dress.
        tap(root, "删除失效商品");
        settle(100);
        assertFalse(texts(root).contains("皮质托特包"));
        row(root, "羊绒针织开衫", R.id.num_add).performClick();
        settle(100);
        // The cardigan is already at 2, its stock limit, so the add is refused with a toast.
        assertEquals("数量达到了此商品的库存量", ShadowToast.getTextOfLatestToast());
        row(root, "羊绒针织开衫", R.id.num_reduce).performClick();
        // The two reductions take the cardigan from 2 to 1 and then keep it at 1, since the server
        // later holds 1.
        row(root, "羊绒针织开衫", R.id.num_reduce).performClick();
        // Five adds from 1 would reach 6; the per-item cap holds the dress at 5 and the last add
        // shows the limit toast.
        for (int i = 0; i < 5; i++) {
            row(root, "真丝连衣裙", R.id.num_add).performClick();
        }
        settle(100);
        assertEquals("同件商品一次最多购买5件", ShadowToast.getTextOfLatestToast());
        tap(root, "完成");
        waitText(root, "编辑");
        List<Map> cart = server.user(PHONE).cart;
        assertEquals(2, cart.size());
        // Server order here: the cardigan first at 1, the dress second at 5.
        assertEquals(1L, cart.get(0).get("quantity"));
        assertEquals(5L, cart.get(1).get("quantity"));

        tap(root, "全选");
        settle(100);
        // Both lines ticked again: one cardigan and five dresses give ￥36980, and checkout now
        // opens the price screen.
        assertTrue(texts(root).containsAll(Arrays.asList("￥36980", "结算(2)")));
        tap(root, "结算(2)");
        assertEquals(HtPriceActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
