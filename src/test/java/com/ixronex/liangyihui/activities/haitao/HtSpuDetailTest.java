/*
 * Exercises the overseas product detail screen: choosing a spec, adding to the cart, favouriting,
 * recommendations, browsing history, a sold-out product, a signed-out buy and a stock refusal.
 * open() starts the screen for a product id and waits up to 5000 ms for the adapter's items to be
 * set, so every test reads the screen only after it has loaded. history() reads the browsing
 * history straight from the content provider, so the checks see what the screen recorded rather
 * than what it shows.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.LoginActivity;
import com.ixronex.liangyihui.b.a.cart.ProductDetail;
import com.ixronex.liangyihui.provider.GoodsHistoryColumns;
import com.ixronex.liangyihui.provider.GoodsHistoryProvider;
import com.ixronex.liangyihui.web.WebViewAcitivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HtSpuDetailTest extends HtTest {

    private static HtSpuDetailActivity open(int sid) throws Exception {
        final HtSpuDetailActivity activity = start(HtSpuDetailActivity.class, new Intent().putExtra("sid", sid));
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The items stay null until loaded; any non-null list, even an empty one, counts
                // as loaded.
                return activity.adapter.getItems() != null;
            }
        }, 5000));
        return activity;
    }

    /** The goods ids of the browsing history, newest first. */
    private static List<Integer> history() {
        // The query asks for all rows and columns with no selection or sort order.
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(GoodsHistoryProvider.contentUri, null, null, null, null);
        List<Integer> ids = new ArrayList<Integer>();
        while (cursor.moveToNext()) {
            // The goods id column is looked up by its name on each row.
            ids.add(cursor.getInt(cursor.getColumnIndex(GoodsHistoryColumns.goodsIdColumn.name)));
        }
        // The cursor is closed once every row has been read.
        cursor.close();
        return ids;
    }

    @Test
    public void chooseSpecAddToCartFavouriteAndRecordHistory() throws Exception {
        signIn(PHONE);
        HtSpuDetailActivity activity = open(101);
        View root = activity.getWindow().getDecorView();
        assertTrue(texts(root).containsAll(Arrays.asList("羊绒针织开衫", "美国直邮", "Burberry | 博柏利", "100%羊绒")));
        // The other products come as recommendations, those of the same mall first.
        assertEquals(103, activity.adapter.getItems().get(0).sid);
        assertEquals(3, activity.adapter.getItems().size());

        activity.findViewById(R.id.buy_button).performClick();
        settle(300);
        // Colour first, then size, picks the 101-camel-M sku that the cart check below expects.
        tap(root, "驼色");
        tap(root, "M");
        settle(100);
        // The size table row of M.
        assertTrue(texts(root).containsAll(Arrays.asList("胸围", "90", "衣长", "60")));
        // The size chart link opens the web view screen.
        tap(root, "尺码对照表 >");
        assertEquals(WebViewAcitivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.add_cart).performClick();
        settle(1000);
        assertEquals("101-camel-M", server.user(PHONE).cart.get(0).get("sku"));
        assertEquals("成功放入购物袋", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.favorite_button).performClick();
        settle(1000);
        assertTrue(server.user(PHONE).favorites.contains(101));
        // The favourite is stored on the server, and the button shows as selected.
        assertTrue(activity.favoriteButton.isSelected());

        ListView list = (ListView) activity.findViewById(R.id.list);
        // The list is moved to its last row before the 真丝连衣裙 recommendation is tapped.
        list.setSelection(list.getCount() - 1);
        settle(100);
        tap(root, "真丝连衣裙");
        Intent next = nextStarted(activity);
        assertEquals(104, next.getIntExtra("sid", 0));

        // Only product 101 was opened, so the history holds just 101.
        assertEquals(Arrays.asList(101), history());
    }

    @Test
    public void loggedOutSoldOutAndServerRefusal() throws Exception {
        // Sent without its price details and its mall's policies, the product still shows.
        Map spu = server.spu(103);
        // The price details are removed and the mall's policies emptied on the server's shared
        // product data.
        Object price = spu.remove("price_details");
        Map mall = (Map) spu.get("mall");
        Object policies = mall.put("policies", new ArrayList<Object>());
        HtSpuDetailActivity activity;
        try {
            activity = open(103);
        } finally {
            spu.put("price_details", price);
            mall.put("policies", policies);
        }
        // Without price details, the buy button is disabled and 已售罄 is shown.
        assertFalse(activity.findViewById(R.id.buy_button).isEnabled());
        assertTrue(texts(activity.getWindow().getDecorView()).contains("已售罄"));

        activity = open(101);
        View root = activity.getWindow().getDecorView();
        activity.findViewById(R.id.buy_button).performClick();
        settle(100);
        // Signed out, buying shows 请先登录 and starts the login screen.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // Signed in, the last camel S is taken once; the second try is refused by the server.
        signIn(PHONE);
        // The same choice is made twice: the first round takes the last camel S, and the second is
        // refused.
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.buy_button).performClick();
            settle(300);
            tap(root, "驼色");
            tap(root, "S");
            activity.findViewById(R.id.add_cart).performClick();
            settle(1000);
        }
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        // The refused add leaves the cart line's quantity at 1.
        assertEquals(1L, server.user(PHONE).cart.get(0).get("quantity"));
    }

    @Test
    public void historyKeepsTheFiftyLastSeenOnceEach() throws Exception {
        // Adds 52 bare products, sids 1 to 52, straight through the provider, each with empty
        // brand and price maps.
        for (int sid = 1; sid <= 52; sid++) {
            Map<String, Object> product = new HashMap<String, Object>();
            product.put("sid", (long) sid);
            product.put("brand", new HashMap<String, Object>());
            product.put("price_details", new HashMap<String, Object>());
            GoodsHistoryProvider.addHistory(RuntimeEnvironment.getApplication(), new ProductDetail(product));
        }
        // Opening 101 adds a 53rd entry, so the history is cut to 50: 101 is newest, followed by
        // 52 down to 4, and 1 to 3 are dropped.
        open(101);
        List<Integer> ids = history();
        assertEquals(50, ids.size());
        assertEquals(101, (int) ids.get(0));
        assertEquals(4, (int) ids.get(49));
        // Opening 101 again adds no second entry, so the list is unchanged.
        open(101);
        assertEquals(ids, history());
    }
}
