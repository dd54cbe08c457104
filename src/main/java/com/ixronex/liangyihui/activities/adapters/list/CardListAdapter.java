/*
 * Adapts a list of TaskListPage.TaskItem entries to two card layouts chosen by each entry's style,
 * with subclasses supplying creation and binding for both. setItems swaps the list and refreshes
 * only when a different list reference arrives. getItemViewType and getView must agree on the
 * style-to-layout mapping so that recycled rows are reused only for their own layout. Each row
 * bound in getView gets a CardClickListener that forwards clicks to the listener set through
 * setOnItemClickListener.
 */
package com.ixronex.liangyihui.activities.adapters.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.ixronex.liangyihui.model.TaskListPage;

import java.util.List;

public abstract class CardListAdapter extends BaseAdapter implements ListAdapter {
    protected final Context context;

    protected AdapterView.OnItemClickListener itemClickListener;
    protected List<TaskListPage.TaskItem> items;

    public CardListAdapter(Context context) {
        this.context = context;
    }

    public abstract View createCardView(ViewGroup parent);

    protected void attachClickListener(View v, View row, int position) {
        v.setOnClickListener(new CardClickListener(this, row, position));
    }

    public abstract void bindCard(View view, TaskListPage.TaskItem entry, int position);

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItems(List<TaskListPage.TaskItem> items) {
        // The comparison is by reference, so changing the same list in place and passing it again
        // does not trigger a refresh.
        if (items != this.items) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public abstract View createAltCardView(ViewGroup parent);

    public abstract void bindAltCard(View view, TaskListPage.TaskItem entry, int position);

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null != items ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (null != items) {
            TaskListPage.TaskItem entry = items.get(position);
            switch (entry.style) {
                case 0:
                case 2:
                    return 0;
                case 1:
                    return 1;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        TaskListPage.TaskItem entry = items.get(position);
        // convertView is used only when non-null; the list hands back a row of the same view type,
        // so binding onto it matches this branch.
        switch (entry.style) {
            case 0:
            case 2:
                if (null == row)
                    row = createAltCardView(null);
                bindAltCard(row, entry, position);
                attachClickListener(row, row, position);
                break;
            case 1:
                if (null == row)
                    row = createCardView(parent);
                bindCard(row, entry, position);
                attachClickListener(row, row, position);
                break;
            // A style other than 0, 1 or 2 ends in IllegalArgumentException.
            default:
                throw new IllegalArgumentException("unsupport type");
        }
        return row;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEmpty() {
        return null == items || items.size() == 0;
    }
}
