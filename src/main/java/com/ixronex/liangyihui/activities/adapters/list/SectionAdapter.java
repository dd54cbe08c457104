/*
 * Shows a list of HomeSection entries, each drawn by one of three subclass-supplied layouts chosen
 * by the section's type. Types 1 and 3 bind only the first HomeItem of the section, while type 2
 * binds the whole item list. getItemViewType maps types 1, 2 and 3 to view types 0, 1 and 2 so
 * that recycled rows match the branch in getView.
 */
package com.ixronex.liangyihui.activities.adapters.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.ixronex.liangyihui.model.HomeSection;

import java.util.List;

public abstract class SectionAdapter extends BaseAdapter implements ListAdapter {
    protected final Context context;
    protected List<HomeSection> items;
    public ChildClickListener childClickListener;

    /**
     * Receives a child view with its section position and child position; this class only stores
     * the listener in childClickListener.
     */
    public interface ChildClickListener {
        void onChildClick(View view, int groupPosition, int position);
    }


    public abstract View createSingleView(ViewGroup parent);

    public abstract void bindEntry(View view, HomeSection.HomeItem entry, int position);

    public SectionAdapter(Context context) {
        this.context = context;
    }

    public void setChildClickListener(ChildClickListener listener) {
        this.childClickListener = listener;
    }

    public void setItems(List<HomeSection> items) {
        // The comparison is by reference: passing the same list object again, even after changing
        // its contents, does not refresh.
        if (items != this.items) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public abstract View createListView(ViewGroup parent);

    public abstract void bindEntryList(View view, List<HomeSection.HomeItem> entry, int position);

    public abstract View createGroupView(ViewGroup parent);

    public abstract void bindGroupEntry(View view, HomeSection.HomeItem entry, int position);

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
            HomeSection entry = items.get(position);
            switch (entry.type) {
                case 1:
                    return 0;
                case 2:
                    return 1;
                case 3:
                    return 2;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        HomeSection entry = items.get(position);
        switch (entry.type) {
            case 1:
                if (null == row)
                    row = createSingleView(parent);
                // Types 1 and 3 require at least one item in entry.items, because get(0) throws on
                // an empty list.
                bindEntry(row, entry.items.get(0), position);
                break;
            case 2:
                if (null == row)
                    row = createListView(null);
                bindEntryList(row, entry.items, position);
                break;
            case 3:
                if (null == row)
                    row = createGroupView(null);
                bindGroupEntry(row, entry.items.get(0), position);
                break;
            default:
                // Section types outside 1 to 3 throw here, while getItemViewType returns -1 for
                // them.
                throw new IllegalArgumentException("unsupport type");
        }
        return row;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three view types 0 to 2 returned by getItemViewType.
        return 3;
    }

    @Override
    public boolean isEmpty() {
        return null == items || items.size() == 0;
    }
}
