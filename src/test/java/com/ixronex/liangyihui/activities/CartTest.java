/*
 * Robolectric test of the cart tab inside TabMainActivity. It checks the login gate, the empty bag
 * leading to the goods grid, and rows added through CartGoodsProvider. Sold goods offer delete and
 * available goods offer pay, an edit mode turns every row into delete, and the tab badge follows
 * the row count. Paying for one's own goods is refused with a toast, while paying for another's
 * creates a server sell order and opens the order detail.
 */
package com.ixronex.liangyihui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.views.tab.TabView;
import com.ixronex.liangyihui.model.ProductDetailResponse;
import com.ixronex.liangyihui.provider.CartGoodsProvider;
import com.ixronex.liangyihui.views.EmptyStateView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 8 and 54: the cart tab's login gate and the 闲置 bag page (list, delete, order one goods),
 * with the tab's count.
 */
public class CartTest extends ScreenTest {

    /** The goods as the detail screen saves it to the bag. */
    static ProductDetailResponse.ProductDetail goods(int id) {
        // Copies the server's goods map into a ProductDetail: id, name, the price as an int
        // sellPrice, and one picture URL under img/ on the test server.
        Map g = server.goods(id);
        ProductDetailResponse.ProductDetail p = new ProductDetailResponse.ProductDetail();
        p.id = id;
        p.name = (String) g.get("name");
        p.sellPrice = ((Number) g.get("price")).intValue();
        p.pics = new String[]{server.url() + "img/goods" + id + "_1.png"};
        return p;
    }

    @Test
    public void bagListsDeletesAndOrdersGoods() throws Exception {
        // setup() takes the activity through create, start and resume. The controller is kept so
        // the test can pause and resume it later.
        ActivityController<TabMainActivity> controller = Robolectric.buildActivity(TabMainActivity.class).setup();
        TabMainActivity tab = controller.get();
        // The cart sits behind the tab with id tab_search, and this TabView also carries the count
        // badge checked below.
        final TabView cartTab = (TabView) tab.findViewById(R.id.tab_search);
        cartTab.performClick();
        settle(300);
        assertTrue(texts(tab.getWindow().getDecorView()).contains("登录后查看购物袋"));
        tab.findViewById(R.id.login_button).performClick();
        // Signed out, the login button starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextStarted(tab).getComponent().getClassName());

        // Back from login the bag shows, empty; its empty view leads to the goods.
        signIn("13800138000");
        // Pausing and resuming mimics coming back from login, so the bag shows after signIn
        // without rebuilding the activity.
        controller.pause().resume();
        assertTrue(shows(tab, "闲置商品购物袋是空的"));
        View empty = shown(tab.getWindow().getDecorView(), "闲置商品购物袋是空的");
        // Climbs the parents from the text view up to the EmptyStateView, which takes the click.
        while (!(empty instanceof EmptyStateView)) {
            empty = (View) empty.getParent();
        }
        empty.performClick();
        assertEquals(GoodsGridActivity.class.getName(), nextStarted(tab).getComponent().getClassName());

        // Goods saved to the bag show at once, the sold one to delete; the tab counts them.
        for (int id : new int[]{6, 2, 3}) {
            // The bag updates as goods are saved, with no resume needed. Goods 6 is sold, goods 2
            // belongs to another seller, and goods 3 is the user's own.
            CartGoodsProvider.saveGoods(tab, goods(id));
        }
        assertTrue(shows(tab, "已售出"));
        // The sold row offers delete, while an available row offers pay.
        assertEquals("删除", ((TextView) around(tab, "粗花呢短大衣", R.id.oper_button)).getText());
        assertEquals("支付", ((TextView) around(tab, "马车标手提包", R.id.oper_button)).getText());
        // The badge counts all three rows, the sold one included.
        assertEquals(3, cartTab.getNewMessageCount());
        // In edit mode every row deletes.
        around(tab, "编辑", R.id.title_right_layout).performClick();
        // In edit mode the available row also offers delete.
        settle(100);
        assertEquals("删除", ((TextView) around(tab, "马车标手提包", R.id.oper_button)).getText());
        around(tab, "完成", R.id.title_right_layout).performClick();
        settle(100);

        around(tab, "粗花呢短大衣", R.id.oper_button).performClick();
        // Confirming the dialog's positive button removes the row, and the badge drops from 3 to
        // 2.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(shows(tab, "粗花呢短大衣", false));
        assertEquals(2, cartTab.getNewMessageCount());

        // The server's refusal of one's own goods shows as a toast; another's goods is ordered.
        around(tab, "双排扣羊毛大衣", R.id.oper_button).performClick();
        // The refusal comes as a toast and no screen starts.
        assertTrue(toast("不能购买自己寄卖的商品"));
        assertNull(nextStarted(tab));
        around(tab, "马车标手提包", R.id.oper_button).performClick();
        Intent next = started(tab);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getSerializableExtra("order_entry"));
        // The server made a sell order for goods 2. Its goods_id is compared as a Long, 2L,
        // because that is how the server map holds it.
        assertEquals(2L, server.user("13800138000").sellOrders.get(0).get("goods_id"));
    }
}
