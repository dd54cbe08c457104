package com.ixronex.liangyihui.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Process-wide SQLite helper for db.db. init must be called exactly once before any getInstance
 * call.
 */
public class DataHelper extends SQLiteOpenHelper {

    private static DataHelper instance;

    /**
     * Throws if init has not run yet.
     */
    public static DataHelper getInstance() {
        if (instance == null)
            throw new IllegalStateException("DataHelper has't been inited");
        return instance;
    }

    /**
     * A second call throws instead of replacing the instance.
     */
    public static void init(Context context) {
        if (instance != null)
            throw new IllegalStateException("DataHelper has been inited");
        instance = new DataHelper(context);
    }

    /**
     * Raising this triggers onUpgrade with the new value.
     */
    private static final int VERSION = 4;

    private DataHelper(Context context) {
        super(context, "db.db", null, VERSION);
    }

    public static final String goods_histories_table = "goods_history";
    /**
     * These limits are compared differently by each caller: cart and goods history use >= and the
     * search history uses >.
     */
    public static final int goods_histories_max = 50;

    public static final String search_histories_table = "search_history";
    public static final int search_histories_max = 7;

    public static final String goods_carts_table = "goods_cart";
    public static final int goods_carts_max = 10;

    private void createGoodsHistoryTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS " + goods_histories_table +
                " (" +
                GoodsHistoryColumns.idColumn + " " + GoodsHistoryColumns.idColumn.type + " PRIMARY KEY AUTOINCREMENT, " +
                GoodsHistoryColumns.goodsIdColumn + " " + GoodsHistoryColumns.goodsIdColumn.type + ", " +
                GoodsHistoryColumns.goodsIsHtmlColumn + " " + GoodsHistoryColumns.goodsIsHtmlColumn.type + ", " +
                GoodsHistoryColumns.coverColumn + " " + GoodsHistoryColumns.coverColumn.type + ", " +
                GoodsHistoryColumns.brandColumn + " " + GoodsHistoryColumns.brandColumn.type + ", " +
                GoodsHistoryColumns.titleColumn + " " + GoodsHistoryColumns.titleColumn.type + ", " +
                GoodsHistoryColumns.sizeColumn + " " + GoodsHistoryColumns.sizeColumn.type + ", " +
                GoodsHistoryColumns.priceColumn + " " + GoodsHistoryColumns.priceColumn.type + ", " +
                GoodsHistoryColumns.statusColumn + " " + GoodsHistoryColumns.statusColumn.type +
                ");";
        db.execSQL(sql);
    }

    private void createSearchHistoryTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS " + search_histories_table +
                " (" +
                SearchHistoryColumns.idColumn + " " + SearchHistoryColumns.idColumn.type + " PRIMARY KEY AUTOINCREMENT, " +
                SearchHistoryColumns.titleColumn + " " + SearchHistoryColumns.titleColumn.type + ", " +
                SearchHistoryColumns.timeColumn + " " + SearchHistoryColumns.timeColumn.type +
                ");";
        db.execSQL(sql);
    }

    private void createGoodsCartTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS " + goods_carts_table +
                " (" +
                CartGoodsColumns.idColumn + " " + CartGoodsColumns.idColumn.type + " PRIMARY KEY AUTOINCREMENT, " +
                CartGoodsColumns.goodsIdColumn + " " + CartGoodsColumns.goodsIdColumn.type + ", " +
                CartGoodsColumns.coverColumn + " " + CartGoodsColumns.coverColumn.type + ", " +
                CartGoodsColumns.brandColumn + " " + CartGoodsColumns.brandColumn.type + ", " +
                CartGoodsColumns.titleColumn + " " + CartGoodsColumns.titleColumn.type + ", " +
                CartGoodsColumns.sizeColumn + " " + CartGoodsColumns.sizeColumn.type + ", " +
                CartGoodsColumns.priceColumn + " " + CartGoodsColumns.priceColumn.type + ", " +
                CartGoodsColumns.timeColumn + " " + CartGoodsColumns.timeColumn.type +
                ");";
        db.execSQL(sql);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createGoodsHistoryTable(db);
        createSearchHistoryTable(db);
        createGoodsCartTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The switch is on newVersion, so upgrading to 3 or 4 runs the same steps. CREATE IF NOT
        // EXISTS makes re-running them harmless.
        switch (newVersion) {
            case 3:
            case 4:
                createSearchHistoryTable(db);
                createGoodsCartTable(db);
                break;
        }
    }
}
