package com.ixronex.liangyihui.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ixronex.liangyihui.b.a.cart.ProductDetail;

/**
 * Provider for viewed-goods history. Only query does real work; writes go through addHistory and
 * updateHistory.
 */
public class GoodsHistoryProvider extends ContentProvider {

    public static final Uri contentUri = Uri.parse("content://com.ixronex.liangyihui.provider.GOODS_HISTORY");

    /**
     * Moves an already-viewed item to the top by deleting it and re-inserting it with a fresh _id.
     * goods_ishtml is always written as 2.
     */
    public static void addHistory(Context context, ProductDetail product) {
        ContentValues values = new ContentValues();
        values.put(GoodsHistoryColumns.goodsIdColumn.name, product.sid);
        values.put(GoodsHistoryColumns.coverColumn.name, product.cover);
        values.put(GoodsHistoryColumns.brandColumn.name, product.brand.name);
        values.put(GoodsHistoryColumns.titleColumn.name, product.name);
        values.put(GoodsHistoryColumns.priceColumn.name, product.priceDetails.sellPriceCn);
        values.put(GoodsHistoryColumns.goodsIsHtmlColumn.name, 2);

        DataHelper dataHelper = DataHelper.getInstance();
        SQLiteDatabase db = dataHelper.getWritableDatabase();
        int deleted = db.delete(DataHelper.goods_histories_table, GoodsHistoryColumns.goodsIdColumn.name + " = ?", new String[]{product.sid + ""});
        if (deleted > 0) {
            db.insert(DataHelper.goods_histories_table, null, values);
        } else {
            Cursor cursor = db.query(DataHelper.goods_histories_table, null, null, null, null, null, null);
            try {
                if (cursor != null) {
                    // Once goods_histories_max (50) rows exist, one row is removed per new insert.
                    if (cursor.getCount() >= DataHelper.goods_histories_max) {
                        // With no sort order, the first row is taken as the oldest entry.
                        cursor.moveToFirst();
                        int _id = cursor.getInt(cursor.getColumnIndex(GoodsHistoryColumns.idColumn.name));
                        db.delete(DataHelper.goods_histories_table, GoodsHistoryColumns.idColumn.name + " = ?", new String[]{_id + ""});
                    }
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }

            db.insert(DataHelper.goods_histories_table, null, values);
        }

        context.getContentResolver().notifyChange(contentUri, null);
    }

    /**
     * Overwrites fields in place without changing _id, so the item keeps its position in the "_id
     * desc" order. If the goods id is absent, no row is touched.
     */
    public static void updateHistory(Context context, ProductDetail product) {
        ContentValues values = new ContentValues();
        values.put(GoodsHistoryColumns.goodsIdColumn.name, product.sid);
        values.put(GoodsHistoryColumns.coverColumn.name, product.cover);
        values.put(GoodsHistoryColumns.brandColumn.name, product.brand.name);
        values.put(GoodsHistoryColumns.titleColumn.name, product.name);
        values.put(GoodsHistoryColumns.priceColumn.name, product.priceDetails.sellPriceCn);
        values.put(GoodsHistoryColumns.goodsIsHtmlColumn.name, 2);

        DataHelper dataHelper = DataHelper.getInstance();
        SQLiteDatabase db = dataHelper.getWritableDatabase();
        db.update(DataHelper.goods_histories_table, values, GoodsHistoryColumns.goodsIdColumn.name + " = ?", new String[]{product.sid + ""});

        context.getContentResolver().notifyChange(contentUri, null);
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
        // Projection, selection and sort arguments are ignored; the result is always all rows,
        // newest first.
        Cursor cursor = db.query(DataHelper.goods_histories_table, null, null, null, null, null, "_id desc");
        if (cursor != null)
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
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
