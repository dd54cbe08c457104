/*
 * Describes each column of the goods_cart table as a Column holding its name and SQL type.
 * DataHelper concatenates these into the CREATE TABLE statement, and the cart provider uses them
 * as ContentValues keys and selection names.
 */
package com.ixronex.liangyihui.provider;

public class CartGoodsColumns {
    /**
     * "_id" is the AUTOINCREMENT primary key, so each new insert gets a larger value than any
     * earlier row.
     */
    public static final Column idColumn = new Column(DataHelper.goods_carts_table, "_id", Column.ColumnType.INTEGER);
    public static final Column goodsIdColumn = new Column(DataHelper.goods_carts_table, "goods_id", Column.ColumnType.INTEGER);
    public static final Column coverColumn = new Column(DataHelper.goods_carts_table, "cover", Column.ColumnType.TEXT);
    public static final Column brandColumn = new Column(DataHelper.goods_carts_table, "brand", Column.ColumnType.TEXT);
    public static final Column titleColumn = new Column(DataHelper.goods_carts_table, "title", Column.ColumnType.TEXT);
    public static final Column sizeColumn = new Column(DataHelper.goods_carts_table, "size", Column.ColumnType.TEXT);
    public static final Column priceColumn = new Column(DataHelper.goods_carts_table, "price", Column.ColumnType.INTEGER);
    public static final Column timeColumn = new Column(DataHelper.goods_carts_table, "time", Column.ColumnType.INTEGER);
}
