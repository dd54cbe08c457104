/*
 * Keeps recent search terms in the search_history table, at most search_histories_max rows, newest
 * first. saveSearch replaces an identical term or trims a full table before inserting, and
 * clearHistory empties the table; both call notifyChange on contentUri. query returns every row by
 * time descending and registers the cursor on the requested URI. The insert, update and delete
 * overrides do nothing.
 */
package com.ixronex.liangyihui.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class SearchHistoryProvider extends ContentProvider {
    public static final Uri contentUri = Uri.parse("content://com.ixronex.liangyihui.provider.SEARCH_HISTORY");

    public static void saveSearch(Context context, String title) {
        ContentValues values = new ContentValues();
        values.put(SearchHistoryColumns.titleColumn.name, title);
        // Stored in whole seconds: 5999 ms becomes 5. Two saves within the same second therefore
        // tie in query's time ordering.
        values.put(SearchHistoryColumns.timeColumn.name, System.currentTimeMillis() / 1000);

        DataHelper dataHelper = DataHelper.getInstance();
        SQLiteDatabase db = dataHelper.getWritableDatabase();
        // Removing an exact-match title first keeps one row per term, and the re-insert carries
        // the new time, so a repeated search moves to the top.
        int deleted = db.delete(DataHelper.search_histories_table, SearchHistoryColumns.titleColumn.name + " = ?", new String[]{title});
        if (deleted > 0) {
            db.insert(DataHelper.search_histories_table, null, values);
        } else {
            // Only a term not already saved can grow the table, so the row count is checked only
            // on this path.
            Cursor cursor = db.query(DataHelper.search_histories_table, null, null, null, null, null, null);
            try {
                if (cursor != null) {
                    // A full history of search_histories_max (7) rows loses one before the insert.
                    if (cursor.getCount() >= DataHelper.search_histories_max) {
                        cursor.moveToFirst();
                        int _id = cursor.getInt(cursor.getColumnIndex(SearchHistoryColumns.idColumn.name));
                        db.delete(DataHelper.search_histories_table, SearchHistoryColumns.idColumn.name + " = ?", new String[]{_id + ""});
                    }
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }

            db.insert(DataHelper.search_histories_table, null, values);
        }

        context.getContentResolver().notifyChange(contentUri, null);
    }

    public static void clearHistory(Context context) {
        DataHelper dataHelper = DataHelper.getInstance();
        SQLiteDatabase db = dataHelper.getWritableDatabase();
        // A null where clause deletes every row.
        db.delete(DataHelper.search_histories_table, null, null);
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
        // Sorts on time rather than _id, so the order follows the stored seconds.
        Cursor cursor = db.query(DataHelper.search_histories_table, null, null, null, null, null, SearchHistoryColumns.timeColumn.name + " desc");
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
