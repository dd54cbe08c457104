/*
 * Saves twelve goods through CartGoodsProvider, then saves goods 5 again. It reads the bag back
 * through the content resolver and through getCartCount, checking both the cap of ten and that the
 * resaved item comes first.
 */
package com.ixronex.liangyihui.provider;

import android.app.Application;
import android.database.Cursor;

import com.ixronex.liangyihui.AppTest;
import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.model.ProductDetailResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * Job 54: the device's 闲置 goods bag, under the running app.
 */
public class CartGoodsProviderTest extends AppTest {

    /**
     * Builds a minimal goods record whose name, price and cover all derive from the id: id 3 gives
     * goods 3, 103 and cover3.
     */
    private static ProductDetailResponse.ProductDetail goods(int id) {
        ProductDetailResponse.ProductDetail product = new ProductDetailResponse.ProductDetail();
        product.id = id;
        product.name = "goods " + id;
        product.sellPrice = 100 + id;
        product.pics = new String[]{"cover" + id};
        return product;
    }

    @Test
    public void bagKeepsTheTenNewestGoodsNewestFirst() {
        Application app = RuntimeEnvironment.getApplication();
        // Confirms the test runs with the app's own resources.
        assertEquals("良品汇", app.getString(R.string.app_name));
        for (int id = 1; id <= 12; id++) {
            CartGoodsProvider.saveGoods(app, goods(id));
        }
        // Goods 5 is saved again. Worked: the twelve saves keep ids 3 to 12, and resaving 5 still
        // leaves ten rows, with 5 newest, instead of adding an eleventh.
        CartGoodsProvider.saveGoods(app, goods(5));

        Cursor cursor = app.getContentResolver().query(CartGoodsProvider.contentUri, null, null, null, null);
        assertEquals(10, cursor.getCount());
        // The static count must agree with the provider's row count.
        assertEquals(10, CartGoodsProvider.getCartCount());
        cursor.moveToFirst();
        assertEquals(5, cursor.getInt(cursor.getColumnIndex(CartGoodsColumns.goodsIdColumn.name)));
        cursor.close();
    }
}
