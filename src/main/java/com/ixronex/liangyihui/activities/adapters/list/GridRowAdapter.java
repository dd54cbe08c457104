/*
 * Presents a list of GoodsPage.GoodsBrief entries as rows of two cells, where each list row is a
 * horizontal LinearLayout built in getView holding two subclass-created cells around a divider.
 * getCount reports rows rather than items, and getView maps row position p to item indices 2p and
 * 2p+1. Each visible cell is bound through bindCell and wired to RowClickListener and
 * RowLongClickListener, which forward to the adapter's item listeners with the item index.
 */
package com.ixronex.liangyihui.activities.adapters.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.model.GoodsPage;

import java.util.List;

public abstract class GridRowAdapter extends BaseAdapter implements ListAdapter {
    protected final Context context;

    protected AdapterView.OnItemClickListener itemClickListener;

    protected AdapterView.OnItemLongClickListener itemLongClickListener;
    protected int dividerColor;


    protected List<GoodsPage.GoodsBrief> items;

    public List<GoodsPage.GoodsBrief> getItems() {
        return items;
    }

    public abstract View createCellView(ViewGroup parent);

    protected void attachClickListeners(View row, View cell, int position) {
        row.setOnClickListener(new RowClickListener(this, cell, position));
        row.setOnLongClickListener(new RowLongClickListener(this, cell, position));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public abstract void bindCell(GoodsPage.GoodsBrief entry, View cell);

    public GridRowAdapter(Context context) {
        this.context = context;
        this.dividerColor = this.context.getResources().getColor(R.color.line_color);
    }

    public void setItems(List<GoodsPage.GoodsBrief> items) {
        if (items != this.items) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // The number of rows is the item count divided by two, rounded up: 5 items give 2 full
        // rows plus 1 for the remainder, so 3.
        int count = 0;
        if (null != items) {
            int size = items.size();
            int colMod = 2;
            int row = size / colMod;
            count = row + (size % colMod > 0 ? 1 : 0);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the first item of the row at this position, so row 1 yields item 2.
        return null == items ? null : items.get(position * 2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (null == convertView || ((ViewGroup) convertView).getChildCount() != 2) {
            // two cells per row, separated by a one-pixel divider
            row = new LinearLayout(context);
            ((LinearLayout) row).setWeightSum(-1);
            ((LinearLayout) row).setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < 2; i++) {
                View cell = createCellView(null);
                // Weight 1 on each cell splits the row width between the two cells.
                cell.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                ((LinearLayout) row).addView(cell);
                if (i == 0) {
                    View line = new View(context);
                    // The divider is one pixel wide and -1 (MATCH_PARENT) high, filled with the
                    // color read from resources in the constructor.
                    line.setLayoutParams(new ViewGroup.LayoutParams(1, -1));
                    line.setBackgroundColor(dividerColor);
                    ((LinearLayout) row).addView(line);
                }
            }
        }
        int start = position * 2;
        int size = items.size();
        int k = 0;
        for (int i = start; k < 2; i++, k++) {
            // The children are cell, divider, cell, so indices 0 and 2 select the cells; each cell
            // must be a ViewGroup for this cast to succeed.
            ViewGroup cell = (ViewGroup) ((ViewGroup) row).getChildAt(k * 2);
            if (i < size) {
                if (cell.getVisibility() != View.VISIBLE) {
                    cell.setVisibility(View.VISIBLE);
                }
                bindCell(items.get(i), cell);
                // The listeners receive the item index i, not the row position.
                attachClickListeners(cell, cell, i);
            } else {
                // An index past the end, such as the second cell of row 2 when there are 5 items,
                // is made INVISIBLE rather than GONE so the remaining cell keeps its half of the
                // width.
                if (cell.getVisibility() != View.INVISIBLE) {
                    cell.setVisibility(View.INVISIBLE);
                }
                cell.setOnClickListener(null);
            }
        }
        return row;
    }

    @Override
    public boolean isEmpty() {
        return null == items || items.size() == 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }
}
