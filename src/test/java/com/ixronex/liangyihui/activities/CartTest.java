package com.ixronex.liangyihui.activities;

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
import com.ixronex.liangyihui.base.views.tab.TabView;
import com.ixronex.liangyihui.views.EmptyStateView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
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

    /** The pay / delete button of the bag row that shows the goods name. */
    static TextView button(View decor, String name) {
        return (TextView) around(decor, name, R.id.oper_button);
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

        // Back from login the bag shows, empty; its empty view leads to the goods.
        signIn("13800138000");
        controller.pause().resume();
        assertTrue(OrderTest.waitForText(tab, "闲置商品购物袋是空的"));
        View empty = shown(decor, "闲置商品购物袋是空的");
        while (!(empty instanceof EmptyStateView)) {
            empty = (View) empty.getParent();
        }
        empty.performClick();
        assertEquals(GoodsGridActivity.class.getName(), nextStarted(tab).getComponent().getClassName());

        // Goods saved to the bag show at once, the sold one to delete; the tab counts them.
        CartGoodsProvider.saveGoods(tab, goods(6));
        CartGoodsProvider.saveGoods(tab, goods(2));
        CartGoodsProvider.saveGoods(tab, goods(3));
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return button(decor, "粗花呢短大衣") != null && "删除".equals(button(decor, "粗花呢短大衣").getText());
            }
        }, 5000));
        assertEquals("支付", button(decor, "马车标手提包").getText());
        assertEquals(3, ((TabView) tab.findViewById(R.id.tab_search)).getNewMessageCount());
        // In edit mode every row deletes.
        around(decor, "编辑", R.id.title_right_layout).performClick();
        settle(100);
        assertEquals("删除", button(decor, "马车标手提包").getText());
        around(decor, "完成", R.id.title_right_layout).performClick();
        settle(100);
        assertEquals("支付", button(decor, "马车标手提包").getText());

        button(decor, "粗花呢短大衣").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return button(decor, "粗花呢短大衣") == null;
            }
        }, 5000));
        assertEquals(2, ((TabView) tab.findViewById(R.id.tab_search)).getNewMessageCount());

        // The server's refusal of one's own goods shows as a toast; another's goods is ordered.
        button(decor, "双排扣羊毛大衣").performClick();
        assertTrue(OrderTest.waitForToast("不能购买自己寄卖的商品"));
        assertNull(nextStarted(tab));
        button(decor, "马车标手提包").performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !server.user("13800138000").sellOrders.isEmpty();
            }
        }, 5000));
        settle(300);
        Intent next = nextStarted(tab);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2L, server.user("13800138000").sellOrders.get(0).get("goods_id"));
        assertNotNull(next.getSerializableExtra("order_entry"));
    }
}
