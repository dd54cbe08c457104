/*
 * Robolectric tests of the goods tab and the brand screens. The grid fragment is found in
 * TabMainActivity by its tag. It is narrowed by a category and then by a brand picked in
 * BrandListActivity, whose result is handed back by hand, before a cell opens the detail. A second
 * test opens a brand's goods from the hot brands grid and from the A-Z index, including the
 * index's search and cancel.
 */
package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.detail.GoodsDetailActivity;

import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "闲置" tab: the goods grid, its filter bar with the brand picker, the way to a
 * detail; the hot brands grid and the A-Z brand index it leads to.
 */
public class GoodsTabTest extends GoodsTestBase {

    @Test
    public void filtersByCategoryAndPickedBrandThenOpensDetail() throws Exception {
        TabMainActivity main = start(TabMainActivity.class, new Intent());
        // The goods tab has the id tab_message, and its fragment is tagged tab2.
        main.findViewById(R.id.tab_message).performClick();
        settle(100);
        GoodsGridFragment grid = (GoodsGridFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
        // Newest first, a page of four.
        assertIds(grid, 1, 2, 4, 5);
        // The tab's header invites to consign goods.
        grid.listView2.getChildAt(grid.listView2.getHeaderViewsCount() - 1).performClick();
        // The last header view opens SellActivity.
        started(main, SellActivity.class);

        // 类别 -> 包袋 -> 单肩包
        main.findViewById(R.id.filter_cate).performClick();
        ((ListView) main.findViewById(R.id.list_first)).performItemClick(null, 1, 1);
        ((ListView) main.findViewById(R.id.list_second)).performItemClick(null, 1, 1);
        // Position 1 in both lists, 包袋 then 单肩包, narrows the grid to goods 1 and 7.
        assertIds(grid, 1, 7);

        // 品牌 -> 更多品牌 opens the A-Z list to choose from; COACH comes back.
        main.findViewById(R.id.filter_brand).performClick();
        ListView brands = (ListView) main.findViewById(R.id.brand_list);
        // The last brand row is the one that leads to the full A-Z list.
        brands.performItemClick(null, brands.getCount() - 1, 0);
        Intent pick = started(main, BrandListActivity.class);
        // choose is true, so a tap in the list returns the brand instead of opening its goods.
        assertTrue(pick.getBooleanExtra("choose", false));
        BrandListActivity brandList = start(BrandListActivity.class, pick);
        ((EditText) brandList.findViewById(R.id.search_edit_text)).setText("蔻驰");
        // Searching by the Chinese name finds exactly one brand.
        assertEquals(1, brandList.listView.getCount());
        brandList.listView.performItemClick(null, 0, 0);
        assertTrue(brandList.isFinishing());
        // The picked brand is delivered back by hand with the list's own result intent.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(brandList).getResultIntent());
        // The category and brand filters combine: of 1 and 7, only 7 remains.
        assertIds(grid, 7);

        clickCell(grid.listView2, 0);
        assertEquals(7, started(main, GoodsDetailActivity.class).getIntExtra("key_goods_id", 0));
    }

    @Test
    public void hotBrandsAndTheIndexOpenABrandsGoods() throws Exception {
        HotcateGridActivity hot = route(HotcateGridActivity.class, "{'action':'show_hotbrands'}");
        GridView grid = (GridView) hot.findViewById(R.id.grid_view);
        grid.performItemClick(null, 1, 1);
        Intent goods = started(hot, GoodsGridActivity.class);
        // Cell 1 of the hot grid is CHANEL, brand 415, which also becomes the list's title.
        assertEquals(415, goods.getIntExtra("brand", 0));
        assertEquals("CHANEL | 香奈儿", goods.getStringExtra("title"));
        grid.performItemClick(null, grid.getCount() - 1, 0);
        Intent more = started(hot, BrandListActivity.class);
        // Without choose, a tap in the index opens the brand's goods.
        assertFalse(more.getBooleanExtra("choose", false));

        BrandListActivity brands = start(BrandListActivity.class, more);
        // Brands sit under letter headers and sort regardless of case: CHANEL comes after Cartier,
        // since "ca" sorts before "ch".
        assertEquals(asList("品牌", "A", "Apple | 苹果", "B", "Burberry | 博柏利", "C", "Cartier | 卡地亚", "CHANEL | 香奈儿"),
                texts(brands.getWindow().getDecorView()).subList(0, 8));
        ((EditText) brands.findViewById(R.id.search_edit_text)).setText("gucci");
        // The lowercase search still finds GUCCI, brand 504.
        assertEquals(1, brands.listView.getCount());
        brands.listView.performItemClick(null, 0, 0);
        assertEquals(504, started(brands, GoodsGridActivity.class).getIntExtra("brand", 0));
        brands.findViewById(R.id.edit_cancel).performClick();
        // Cancel clears the search and brings back all 12 entries.
        assertEquals(12, brands.listView.getCount());
    }
}
