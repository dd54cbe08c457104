/*
 * Puts every adapter item into one horizontal LinearLayout inside the scroll view, with no view
 * recycling. Each fill removes all children and asks the adapter for fresh views. A
 * DataSetObserver on the current adapter rebuilds the row on change or invalidation, and
 * setAdapter moves that registration from the old adapter to the new one. Each item view gets its
 * own click listener, which carries the item's position back to onItemClick.
 */
package com.ixronex.liangyihui.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling row of an adapter's views. Item clicks report the item's position;
 * the AdapterView argument is null.
 */
public class SaleHorizontalListView extends HorizontalScrollView {

    private final LinearLayout row;
    /**
     * The same observer instance is used throughout, so unregistering from the old adapter removes
     * exactly what was registered.
     */
    private final DataSetObserver observer = new RowObserver(this);
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;

    public SaleHorizontalListView(Context context) {
        this(context, null);
    }

    public SaleHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // WRAP_CONTENT width lets the row grow wider than the screen, which gives the scroll view
        // something to scroll.
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Rebuilds at once, and clears the row when the adapter is null.
        fillRow();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    void fillRow() {
        row.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so every item view is built again on each fill.
            View item = adapter.getView(i, null, row);
            // This replaces any click listener the adapter set on the item view.
            item.setOnClickListener(new ItemClickListener(this, i));
            row.addView(item);
        }
    }

    void onItemClick(View item, int position) {
        if (itemClickListener != null) {
            // The id comes from the adapter current at click time, and the listener gets null in
            // place of an AdapterView.
            itemClickListener.onItemClick(null, item, position, adapter.getItemId(position));
        }
    }

    private static class ItemClickListener implements View.OnClickListener {
        final SaleHorizontalListView list;
        final int position;

        ItemClickListener(SaleHorizontalListView list, int position) {
            this.list = list;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            list.onItemClick(v, position);
        }
    }

    private static class RowObserver extends DataSetObserver {
        final SaleHorizontalListView list;

        RowObserver(SaleHorizontalListView list) {
            this.list = list;
        }

        @Override
        public void onChanged() {
            list.fillRow();
        }

        @Override
        public void onInvalidated() {
            list.fillRow();
        }
    }
}
