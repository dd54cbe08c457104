/*
 * Robolectric tests of goods lists read through GoodsTestBase helpers such as assertIds and route.
 * They cover a category list opened by a router action, paging to the end followed by the sort and
 * condition filters, an album page with its banner and share data, and a seller's page that loads
 * its goods four at a time before opening one.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.detail.GoodsDetailActivity;
import com.ixronex.liangyihui.web.WebViewAcitivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The goods lists: of a category or brand with the paging and filters it rests on, of an
 * album with its banner and share, and of one seller.
 */
public class GoodsGridTest extends GoodsTestBase {

    static GoodsGridFragment grid(GoodsGridActivity activity) {
        // Finds the list fragment by its tag, GOODS_LIST_TAG. The result is null if the fragment
        // has not been added.
        return (GoodsGridFragment) activity.getSupportFragmentManager().findFragmentByTag("GOODS_LIST_TAG");
    }

    @Test
    public void routerOpensTheCategoryList() throws Exception {
        // The router takes single-quoted action JSON. Category 1 lists goods 1, 2 and 7.
        GoodsGridActivity activity = route(GoodsGridActivity.class, "{'action':'show_list','cate':'1','title':'包袋'}");
        assertEquals("包袋", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertIds(grid(activity), 1, 2, 7);
    }

    @Test
    public void pagesToTheEndThenSortsAndFilters() throws Exception {
        GoodsGridActivity activity = start(GoodsGridActivity.class, new Intent());
        GoodsGridFragment grid = grid(activity);
        // Page 1 holds four goods, newest first.
        assertIds(grid, 1, 2, 4, 5);
        // Scrolling to the end asks for page 2, the last, appended after page 1.
        grid.listView2.setSelection(grid.listView2.getCount() - 1);
        // Page 2 is appended after page 1, giving eight in all.
        assertIds(grid, 1, 2, 4, 5, 8, 7, 3, 6);
        // A second scroll to the end finds no page 3, so the end marker shows.
        grid.listView2.setSelection(grid.listView2.getCount() - 1);
        settle(100);
        assertTrue(texts(activity.getWindow().getDecorView()).contains("没有更多了"));

        // 筛选: price high to low, on sale only (goods 6 is sold).
        activity.findViewById(R.id.filter_select).performClick();
        activity.findViewById(R.id.checkbox_sort_desc).performClick();
        activity.findViewById(R.id.onsale_default).performClick();
        activity.findViewById(R.id.sure_button).performClick();
        // Of the seven unsold goods, the first page of four by price is 8, 1, 5, 3.
        assertIds(grid, 8, 1, 5, 3);
        // 成色 99成新 has the id 0, a real condition.
        activity.findViewById(R.id.filter_sort).performClick();
        ((ListView) activity.findViewById(R.id.list_first)).performItemClick(null, 2, 2);
        // Position 2 in the first list picks the condition; it narrows the result to 8 and 1 in
        // the same price order.
        assertIds(grid, 8, 1);
    }

    @Test
    public void showsAlbumGoodsBannerAndShare() throws Exception {
        // The album is opened by its alias, bags, and holds goods 1, 2 and 7.
        GoodsAlbumActivity activity = route(GoodsAlbumActivity.class, "{'action':'show_album','alias':'bags','title':'包袋专场'}");
        GoodsAlbumFragment album = (GoodsAlbumFragment) activity.getSupportFragmentManager().findFragmentByTag("GOODS_LIST_TAG");
        assertIds(album, 1, 2, 7);
        settle(100);
        // After settling, the album's title and the banner text both show.
        assertTrue(texts(activity.getWindow().getDecorView()).containsAll(asList("包袋专场", "经典包袋")));
        activity.findViewById(R.id.banner).performClick();
        assertEquals(server.url() + "article/bags", started(activity, WebViewAcitivity.class).getStringExtra("url"));

        // The page carries share data: the share button shows and shares the album's page.
        View share = activity.findViewById(R.id.title_right_layout);
        // Share data on the page makes the share button visible.
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        // Sharing uses the album's article page as its URL.
        assertEquals(server.url() + "article/bags", album.shareBean.url);
    }

    @Test
    public void showsTheSellersGoodsPageByPageAndOpensOne() throws Exception {
        // The seller route takes a numeric user_id.
        UserGoodsGridActivity seller = route(UserGoodsGridActivity.class, "{'action':'show_sp_list','user_id':2}");
        final ListView list = (ListView) seller.findViewById(R.id.list_view);
        // The header counts six goods, none sold.
        waitText(list, "共发布了6件物品  卖出0件");
        assertTrue(texts(list).contains("小衣橱"));
        // At the end of page 1 page 2 comes (6 goods, 4 a page), the last.
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll scrolls to the last row again, because page 2 loads only when the end
                // comes into view. Polling stops at the end marker or after 5000 ms.
                list.setSelection(list.getCount() - 1);
                return texts(list).contains("没有更多");
            }
        }, 5000));
        assertEquals(6, seller.adapter.getItems().size());
        // Item 4, the fifth, is goods 7: the first of page 2, since page 1 held four.
        assertEquals(7, seller.adapter.getItems().get(4).id);

        list.setSelection(0);
        settle(100);
        // Back at the top, cell 1 is goods 2.
        clickCell(list, 1);
        assertEquals(2, started(seller, GoodsDetailActivity.class).getIntExtra("key_goods_id", 0));
    }
}
