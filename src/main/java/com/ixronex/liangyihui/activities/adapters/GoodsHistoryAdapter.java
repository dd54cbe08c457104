/*
 * Cursor-backed adapter for a history list. Each row is a GoodsHistoryItemView that fills itself
 * from the cursor row in bindView, and the listener set through setListener is handed to each row
 * when it is created.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixronex.liangyihui.manager.ImageLoaderManager;

public class GoodsHistoryAdapter extends CursorAdapter {

    public static interface OnHistoryItemListener {
        void onItemAction(View view, int position, int operate, int itemId);
    }

    private OnHistoryItemListener listener;
    private Context context;
    private final LayoutInflater inflater;
    private final ImageLoaderManager imageLoader;

    public GoodsHistoryAdapter(Context context) {
        // Starts with a null cursor and flags 0. Rows appear only after a cursor is supplied, and
        // with flags 0 the adapter registers no content observer of its own.
        super(context, null, 0);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoaderManager.getInstance();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Each row receives the listener value current at creation, so setListener should be
        // called before rows are made.
        return new GoodsHistoryItemView(this.context, this.imageLoader, this.listener);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        GoodsHistoryItemView itemView = (GoodsHistoryItemView) view;
        itemView.bind(cursor);
    }

    public void setListener(OnHistoryItemListener listener) {
        this.listener = listener;
    }

}
