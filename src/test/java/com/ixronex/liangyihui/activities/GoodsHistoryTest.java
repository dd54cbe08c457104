/*
 * Robolectric tests of the browsing history screen. Opening a product detail records it through
 * GoodsHistoryProvider, and the open history list updates, keeping the newest first and moving a
 * repeat to the top. A second test adds 52 entries through the provider and expects only the 50
 * newest.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.haitao.HtSpuDetailActivity;
import com.ixronex.liangyihui.b.a.cart.ProductDetail;
import com.ixronex.liangyihui.base.common.IntentFactory;
import com.ixronex.liangyihui.provider.GoodsHistoryProvider;

import org.json.simple.JSONValue;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.Callable;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Browsing history: products seen in their detail, newest first, and the way back to them.
 */
public class GoodsHistoryTest extends GoodsTestBase {

    static GoodsHistoryActivity history(String shown) throws Exception {
        // Starts the history screen and waits until the given text shows, so the list has loaded.
        GoodsHistoryActivity history = start(GoodsHistoryActivity.class, new Intent());
        waitText(history.getWindow().getDecorView(), shown);
        return history;
    }

    @Test
    public void listsViewedProductsNewestFirstAndReopensThem() throws Exception {
        GoodsHistoryActivity history = history("去逛逛");
        // An empty history shows exactly these three texts.
        assertEquals(asList("浏览历史", "还没有浏览过的宝贝", "去逛逛"), texts(history.getWindow().getDecorView()));
        history.findViewById(R.id.view_button).performClick();
        // The button on the empty view opens the goods grid titled 闲置.
        assertEquals("闲置", started(history, GoodsGridActivity.class).getStringExtra("title"));

        // Seen: 101, 102, then 101 again, which moves to the top of the open list.
        final ListView list = (ListView) history.findViewById(R.id.list_view);
        // Each detail start records a view. The loop waits for the row on top to show that product
        // before moving on.
        for (final String[] seen : new String[][] {{"101", "羊绒针织开衫"}, {"102", "经典格纹围巾"}, {"101", "羊绒针织开衫"}}) {
            start(HtSpuDetailActivity.class, IntentFactory.createSpuDetailIntent(history, Integer.parseInt(seen[0])));
            assertTrue(waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return list.getChildCount() > 0 && texts(list.getChildAt(0)).contains(seen[1]);
                }
            }, 5000));
        }
        // Revisiting 101 leaves two rows, not three: the repeat moved to the top instead of being
        // added again.
        assertEquals(asList("浏览历史", "羊绒针织开衫", "Burberry | 博柏利", "￥2980", "经典格纹围巾", "Burberry | 博柏利", "￥2100"),
                texts(history.getWindow().getDecorView()));
        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        // The row's first child takes the click and reopens product 101.
        assertEquals(101, started(history, HtSpuDetailActivity.class).getIntExtra("sid", 0));
    }

    @Test
    public void keepsTheFiftyNewest() throws Exception {
        for (int sid = 1; sid <= 52; sid++) {
            // Minimal product JSON with an empty brand and empty price_details is enough for the
            // provider to store an entry.
            GoodsHistoryProvider.addHistory(RuntimeEnvironment.getApplication(), new ProductDetail((Map) JSONValue.parse(
                    "{\"sid\":" + sid + ",\"name\":\"g" + sid + "\",\"brand\":{},\"price_details\":{}}")));
        }
        ListView list = (ListView) history("g52").findViewById(R.id.list_view);
        // Only 50 remain; g1 and g2 are dropped and g52 is on top.
        assertEquals(50, list.getCount());
        assertEquals("g52", texts(list.getChildAt(0)).get(0));
    }
}
