package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.LoginActivity;
import com.ixronex.liangyihui.activities.haitao.widget.CheckBoxView;
import com.ixronex.liangyihui.b.a.cart.ProductDetail;
import com.ixronex.liangyihui.model.BannerGoodsPage;
import com.ixronex.liangyihui.provider.GoodsHistoryColumns;
import com.ixronex.liangyihui.provider.GoodsHistoryProvider;
import com.ixronex.liangyihui.web.WebViewAcitivity;

import org.json.simple.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HtSpuDetailTest extends HtTest {

    private static void choose(HtSpuDetailActivity activity, int container, String title) {
        ViewGroup group = (ViewGroup) activity.findViewById(container);
        for (int i = 0; i < group.getChildCount(); i++) {
            CheckBoxView option = (CheckBoxView) group.getChildAt(i);
            if (title.equals(option.getTitle())) {
                option.performClick();
                return;
            }
        }
        throw new AssertionError("no option " + title);
    }

    private static HtSpuDetailActivity open(int sid) throws Exception {
        final HtSpuDetailActivity activity = start(HtSpuDetailActivity.class, new Intent().putExtra("sid", sid));
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.adapter.getItems() != null;
            }
        }, 5000));
        return activity;
    }

    private static java.util.List<String> names(java.util.List<BannerGoodsPage.SpuItem> items) {
        java.util.List<String> names = new java.util.ArrayList<String>();
        for (BannerGoodsPage.SpuItem item : items) {
            names.add(item.name);
        }
        return names;
    }

    private static Cursor history() {
        return RuntimeEnvironment.getApplication().getContentResolver().query(GoodsHistoryProvider.contentUri, null, null, null, null);
    }

    @Test
    public void chooseSpecAddToCartFavouriteAndRecordHistory() throws Exception {
        signIn(PHONE);
        HtSpuDetailActivity activity = open(101);
        View root = activity.getWindow().getDecorView();
        assertTrue(texts(root).containsAll(Arrays.asList("羊绒针织开衫", "美国直邮", "Burberry | 博柏利", "100%羊绒")));
        // The other products come as recommendations, those of the same mall first.
        assertEquals(Arrays.asList("皮质托特包", "经典格纹围巾", "真丝连衣裙"), names(activity.adapter.getItems()));

        activity.findViewById(R.id.buy_button).performClick();
        settle(300);
        choose(activity, R.id.choose_color_container, "camel");
        choose(activity, R.id.choose_size_container, "M");
        settle(100);
        // The size table row of M.
        assertTrue(texts(root).containsAll(Arrays.asList("胸围", "90", "衣长", "60")));
        tap(root, "尺码对照表 >");
        assertEquals(WebViewAcitivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.add_cart).performClick();
        settle(1000);
        Map line = server.user(PHONE).cart.get(0);
        assertEquals("101-camel-M", line.get("sku"));
        assertEquals("成功放入购物袋", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.favorite_button).performClick();
        settle(1000);
        assertTrue(server.user(PHONE).favorites.contains(101));
        assertTrue(activity.favoriteButton.isSelected());

        ListView list = (ListView) activity.findViewById(R.id.list);
        list.setSelection(list.getCount() - 1);
        settle(100);
        tap(root, "真丝连衣裙");
        Intent next = nextStarted(activity);
        assertEquals(104, next.getIntExtra("sid", 0));

        Cursor history = history();
        assertEquals(1, history.getCount());
        history.moveToFirst();
        assertEquals(101, history.getInt(history.getColumnIndex(GoodsHistoryColumns.goodsIdColumn.name)));
        history.close();
    }

    @Test
    public void loggedOutSoldOutAndServerRefusal() throws Exception {
        HtSpuDetailActivity activity = open(103);
        assertFalse(activity.findViewById(R.id.buy_button).isEnabled());
        assertTrue(texts(activity.getWindow().getDecorView()).contains("已售罄"));

        activity = open(101);
        activity.findViewById(R.id.buy_button).performClick();
        settle(100);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // Signed in, the last camel S is taken once; the second try is refused by the server.
        signIn(PHONE);
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.buy_button).performClick();
            settle(300);
            choose(activity, R.id.choose_color_container, "camel");
            choose(activity, R.id.choose_size_container, "S");
            activity.findViewById(R.id.add_cart).performClick();
            settle(1000);
        }
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals(1L, server.user(PHONE).cart.get(0).get("quantity"));
    }

    @Test
    public void historyKeepsTheFiftyLastSeenOnceEach() throws Exception {
        for (int sid = 1; sid <= 52; sid++) {
            JSONObject product = new JSONObject();
            product.put("sid", (long) sid);
            product.put("name", "spu " + sid);
            product.put("brand", new JSONObject());
            product.put("price_details", new JSONObject());
            GoodsHistoryProvider.addHistory(RuntimeEnvironment.getApplication(), new ProductDetail(product));
        }
        open(101);
        Cursor history = history();
        assertEquals(50, history.getCount());
        history.moveToFirst();
        assertEquals(101, history.getInt(history.getColumnIndex(GoodsHistoryColumns.goodsIdColumn.name)));
        history.moveToLast();
        assertEquals(4, history.getInt(history.getColumnIndex(GoodsHistoryColumns.goodsIdColumn.name)));
        history.close();
        open(101);
        assertEquals(50, history().getCount());
    }
}
