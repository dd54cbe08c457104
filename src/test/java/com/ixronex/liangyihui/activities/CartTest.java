package com.ixronex.liangyihui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixronex.liangyihui.AppTest;
import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.model.ProductDetailResponse;
import com.ixronex.liangyihui.provider.CartGoodsProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 8: the cart tab's login gate and the 闲置 bag page (list, delete, order one goods).
 */
public class CartTest extends AppTest {

    static ProductDetailResponse.ProductDetail goods(int id) {
        Map g = server.goods(id);
        ProductDetailResponse.ProductDetail p = new ProductDetailResponse.ProductDetail();
        p.id = id;
        p.name = (String) g.get("name");
        p.sellPrice = ((Number) g.get("price")).intValue();
        p.pics = new String[]{server.url() + "img/goods" + id + "_1.png"};
        return p;
    }

    /** The shown text view with the text, or null. */
    static View shown(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view of the id nearest around the shown text: a row's button, or the row itself. */
    static View around(View root, String text, int id) {
        View row = shown(root, text);
        while (row != null && row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row == null ? null : row.findViewById(id);
    }

    /** Taps the list item that shows the text, as the list reports a tap on a row. */
    static boolean clickItem(View root, String text) {
        View row = shown(root, text);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        return list.performItemClick(row, list.getPositionForView(row), 0);
    }

    @Test
    public void bagListsDeletesAndOrdersGoods() throws Exception {
        ActivityController<TabMainActivity> controller = Robolectric.buildActivity(TabMainActivity.class).setup();
        final TabMainActivity tab = controller.get();
        final View decor = tab.getWindow().getDecorView();
        tab.findViewById(R.id.tab_search).performClick();
        settle(300);
        assertTrue(texts(decor).contains("登录后查看购物袋"));
        decor.findViewById(R.id.login_button).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(tab).getComponent().getClassName());

        signIn("13800138000");
        CartGoodsProvider.saveGoods(tab, goods(6));
        CartGoodsProvider.saveGoods(tab, goods(2));
        CartGoodsProvider.saveGoods(tab, goods(3));
        controller.pause().resume();
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return around(decor, "粗花呢短大衣", R.id.oper_button) != null
                        && "删除".equals(((TextView) around(decor, "粗花呢短大衣", R.id.oper_button)).getText());
            }
        }, 5000));
        assertEquals(3, CartGoodsProvider.getCartCount());
        assertEquals("支付", ((TextView) around(decor, "马车标手提包", R.id.oper_button)).getText());

        // The sold goods is deleted after the confirmation.
        around(decor, "粗花呢短大衣", R.id.oper_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return around(decor, "粗花呢短大衣", R.id.oper_button) == null;
            }
        }, 5000));
        assertEquals(2, CartGoodsProvider.getCartCount());

        // The server's refusal of one's own goods shows as a toast; another's goods is ordered.
        around(decor, "双排扣羊毛大衣", R.id.oper_button).performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "不能购买自己寄卖的商品".equals(ShadowToast.getTextOfLatestToast());
            }
        }, 5000));
        assertNull(nextStarted(tab));
        // Paying the other one creates the order on the server and opens it.
        around(decor, "马车标手提包", R.id.oper_button).performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !server.user("13800138000").sellOrders.isEmpty();
            }
        }, 5000));
        settle(300);
        Intent next = nextStarted(tab);
        assertNotNull(next);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2L, server.user("13800138000").sellOrders.get(0).get("goods_id"));
        assertFalse(next.getSerializableExtra("order_entry") == null && next.getParcelableExtra("order_entry") == null);
    }
}
