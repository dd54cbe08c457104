/*
 * Reads every row of HomeInfoProvider through the content resolver and compares chosen rows, each
 * flattened to one string, against expected values.
 */
package com.ixronex.liangyihui.provider;

import android.database.Cursor;

import com.ixronex.liangyihui.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 57: the static home info list, read through its content provider.
 */
public class HomeInfoProviderTest extends AppTest {

    /**
     * Joins the row's values in HomeInfoProvider.columns order, each followed by a slash, so the
     * expected strings also fix the column order; getColumnIndexOrThrow fails the test if a column
     * is missing.
     */
    private static String row(Cursor cursor, int position) {
        assertTrue(cursor.moveToPosition(position));
        StringBuilder out = new StringBuilder();
        for (String column : HomeInfoProvider.columns) {
            out.append(cursor.getString(cursor.getColumnIndexOrThrow(column))).append('/');
        }
        return out.toString();
    }

    @Test
    public void listsTheHomeInfoRowsInOrder() {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(HomeInfoProvider.contentUri, null, null, null, null);
        // Fourteen rows; positions 0, 4, 5 and 13 are spot-checked, and each row's first column
        // equals its position plus one.
        assertEquals(14, cursor.getCount());
        assertEquals("1/裙装//skirt/DOUBLE_CATE/skirts/", row(cursor, 0));
        assertEquals("5/recycle/recycle goods/recycle/BANNER/recycle/", row(cursor, 4));
        assertEquals("6/品牌推荐///TITLE//", row(cursor, 5));
        assertEquals("14/Etam|艾格//etam/DOUBLE_BRAND/353/", row(cursor, 13));
        cursor.close();
    }
}
