/*
 * Serves the static HomeInfoData list as a read-only cursor; nothing is stored, and insert, update
 * and delete do nothing.
 */
package com.ixronex.liangyihui.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class HomeInfoProvider extends ContentProvider {

    public static final Uri contentUri = Uri.parse("content://com.ixronex.liangyihui.provider.HOME_INFO");

    /**
     * The order must match the array built in query: _id, title, subject, icon, type name, key.
     */
    public final static String[] columns = {"_id", "title", "subject", "icon", "type", "key"};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        // Builds a new MatrixCursor on each call and ignores all query arguments. _id is
        // pre-incremented, so the first item gets "1" and the fourteenth and last gets "14".
        MatrixCursor cursor = new MatrixCursor(columns);
        int id = 0;
        for(HomeInfoData.HomeInfoItem item : HomeInfoData.items) {
            cursor.addRow(new String[]{++id + "", item.title, item.subject, item.icon, item.type.name(), item.key});
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        return 0;
    }
}
