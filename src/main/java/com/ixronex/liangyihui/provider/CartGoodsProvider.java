/*
 * Keeps the shopping cart in the goods_cart SQLite table and tracks how many items it holds. The
 * static methods write rows directly through the DataHelper singleton, then call notifyChange on
 * contentUri so cursors returned by query, which registers them for its URI, learn to reload.
 * query recounts the rows and pushes the number through setCartCount, which calls the single
 * static listener only when the count changes. The insert, update and delete overrides do nothing,
 * so writes go through the static methods.
 */
package com.ixronex.liangyihui.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ixronex.liangyihui.model.ProductDetailResponse;

public class CartGoodsProvider extends ContentProvider {

    public interface CartChangeListener {
        void onCartChanged();
    }

    /**
     * One static listener; setListener replaces any earlier one, and clearListener drops it so
     * setCartCount stops calling out.
     */
    private static CartChangeListener listener;

    public static final Uri contentUri = Uri.parse("content://com.ixronex.liangyihui.provider.GOODS_CART");

    /**
     * Cached row count, set by query and adjusted by clearCart and removeGoods; saveGoods leaves
     * it unchanged until the next query recounts.
     */
    private static int cartCount = 0;

    public static void clearListener() {
        listener = null;
    }

    public static void setCartCount(int count) {
        int oldCount = cartCount;
        cartCount = count;
        // Only a real change fires the listener: 3 to 3 stays silent, while 3 to 2 calls
        // onCartChanged once.
        if (oldCount != cartCount && listener != null)
            listener.onCartChanged();
    }

    public static void clearCart(Context context) {
        DataHelper dataHelper = DataHelper.getInstance();
        SQLiteDatabase db = dataHelper.getWritableDatabase();
        db.delete(DataHelper.goods_carts_table, null, null);
        context.getContentResolver().notifyChange(contentUri, null);
        setCartCount(0);
    }

    public static void removeGoods(Context context, int sid) {
        DataHelper dataHelper = DataHelper.getInstance();
        SQLiteDatabase db = dataHelper.getWritableDatabase();
        db.delete(DataHelper.goods_carts_table, CartGoodsColumns.goodsIdColumn.name + " = ?", new String[]{sid + ""});
        context.getContentResolver().notifyChange(contentUri, null);
        // Lowers the cached value by one without reading the delete result; the next query resets
        // it to the actual row count.
        setCartCount(cartCount - 1);
    }

    public static void saveGoods(Context context, ProductDetailResponse.ProductDetail product) {
        ContentValues values = new ContentValues();
        values.put(CartGoodsColumns.goodsIdColumn.name, product.id);
        values.put(CartGoodsColumns.coverColumn.name, product.coverPic());
        values.put(CartGoodsColumns.brandColumn.name, product.brandName);
        values.put(CartGoodsColumns.titleColumn.name, product.name);
        values.put(CartGoodsColumns.sizeColumn.name, product.size);
        values.put(CartGoodsColumns.priceColumn.name, product.sellPrice);

        DataHelper dataHelper = DataHelper.getInstance();
        SQLiteDatabase db = dataHelper.getWritableDatabase();
        // Deleting any row with the same goods id before inserting gives the item a fresh, larger
        // _id. It then moves to the top of query's "_id desc" order instead of appearing twice.
        int deleted = db.delete(DataHelper.goods_carts_table, CartGoodsColumns.goodsIdColumn.name + " = ?", new String[]{product.id + ""});
        if (deleted > 0) {
            db.insert(DataHelper.goods_carts_table, null, values);
        } else {
            Cursor cursor = db.query(DataHelper.goods_carts_table, null, null, null, null, null, null);
            try {
                if (cursor != null) {
                    // At goods_carts_max (10) rows, the cursor's first row is deleted so the
                    // insert below leaves the table at 10.
                    if (cursor.getCount() >= DataHelper.goods_carts_max) {
                        cursor.moveToFirst();
                        int _id = cursor.getInt(cursor.getColumnIndex(GoodsHistoryColumns.idColumn.name));
                        db.delete(DataHelper.goods_carts_table, CartGoodsColumns.idColumn.name + " = ?", new String[]{_id + ""});
                    }
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }

            db.insert(DataHelper.goods_carts_table, null, values);
        }

        context.getContentResolver().notifyChange(contentUri, null);
    }

    public static void setListener(CartChangeListener listener) {
        CartGoodsProvider.listener = listener;
    }

    public static int getCartCount() {
        return cartCount;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        DataHelper dataHelper = DataHelper.getInstance();
        SQLiteDatabase db = dataHelper.getReadableDatabase();

        // Projection, selection and sort arguments are ignored; every query returns all cart rows,
        // highest _id first.
        Cursor cursor = db.query(DataHelper.goods_carts_table, null, null, null, null, null, "_id desc");
        int countOfCart = 0;
        if (cursor != null) {
            countOfCart = cursor.getCount();
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        System.out.println("query>>>>>>>>>>>>>>>>>>>>>" + countOfCart + ", " + cartCount);

        // Every query brings the cached count back in step with the table.
        setCartCount(countOfCart);

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
