/*
 * Lists the goods_history table's columns as Column objects. DataHelper builds the table from
 * them, and GoodsHistoryProvider uses their names as ContentValues keys and in selections; the
 * cart provider also reads idColumn's "_id" name.
 */
package com.ixronex.liangyihui.provider;

public class GoodsHistoryColumns {
    public static final Column idColumn = new Column(DataHelper.goods_histories_table, "_id", Column.ColumnType.INTEGER);
    public static final Column goodsIdColumn = new Column(DataHelper.goods_histories_table, "goods_id", Column.ColumnType.INTEGER);
    public static final Column coverColumn = new Column(DataHelper.goods_histories_table, "cover", Column.ColumnType.TEXT);
    public static final Column brandColumn = new Column(DataHelper.goods_histories_table, "brand", Column.ColumnType.TEXT);
    public static final Column titleColumn = new Column(DataHelper.goods_histories_table, "title", Column.ColumnType.TEXT);
    public static final Column sizeColumn = new Column(DataHelper.goods_histories_table, "size", Column.ColumnType.TEXT);
    public static final Column priceColumn = new Column(DataHelper.goods_histories_table, "price", Column.ColumnType.INTEGER);
    public static final Column statusColumn = new Column(DataHelper.goods_histories_table, "status", Column.ColumnType.INTEGER);
    /**
     * An INTEGER column; addHistory and updateHistory both write 2 into it for every row they
     * store.
     */
    public static final Column goodsIsHtmlColumn = new Column(DataHelper.goods_histories_table, "goods_ishtml", Column.ColumnType.INTEGER);
}
