package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.ixronex.liangyihui.AppTest;
import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.haitao.widget.CheckBoxView;
import com.ixronex.liangyihui.provider.GoodsHistoryProvider;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HtSpuDetailTest extends AppTest {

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

    static boolean print(Object o) { System.out.println("TEXTS " + o); return false; }

    @Test
    public void chooseSpecAddToCartFavouriteAndRecordHistory() throws Exception {
        signIn("13800138000");
        final HtSpuDetailActivity activity = start(HtSpuDetailActivity.class, new Intent().putExtra("sid", 101));
        final View root = activity.getWindow().getDecorView();
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.adapter.getItems() != null && activity.adapter.getItems().size() == 3;
            }
        }, 5000));
        assertTrue(texts(root).contains("羊绒针织开衫"));
        System.out.println(texts(root));
        screenshot(activity, "ht-spu-detail");

        activity.findViewById(R.id.buy_button).performClick();
        settle(500);
        choose(activity, R.id.choose_color_container, "camel");
        choose(activity, R.id.choose_size_container, "M");
        settle(200);
        System.out.println(texts(root));
        screenshot(activity, "ht-spu-choose");
        activity.findViewById(R.id.add_cart).performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !server.user("13800138000").cart.isEmpty();
            }
        }, 5000));
        Map line = (Map) server.user("13800138000").cart.get(0);
        assertEquals("101-camel-M", line.get("sku"));
        settle(300);
        assertEquals("成功放入购物袋", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.favorite_button).performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.user("13800138000").favorites.contains(101);
            }
        }, 5000));

        Cursor history = RuntimeEnvironment.getApplication().getContentResolver()
                .query(GoodsHistoryProvider.contentUri, null, null, null, null);
        assertEquals(1, history.getCount());
        history.close();
    }
}
