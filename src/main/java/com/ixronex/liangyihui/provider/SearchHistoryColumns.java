/*
 * Column objects for the search_history table; time holds seconds since the epoch, which
 * SearchHistoryProvider sorts on.
 */
package com.ixronex.liangyihui.provider;

public class SearchHistoryColumns {
    public static final Column idColumn = new Column(DataHelper.search_histories_table, "_id", Column.ColumnType.INTEGER);
    public static final Column titleColumn = new Column(DataHelper.search_histories_table, "title", Column.ColumnType.TEXT);
    public static final Column timeColumn = new Column(DataHelper.search_histories_table, "time", Column.ColumnType.INTEGER);
}
