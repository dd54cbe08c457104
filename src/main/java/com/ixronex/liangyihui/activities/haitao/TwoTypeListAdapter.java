/*
 * Base adapter for a list of Mall rows and Cart.CartEntry rows held in one List<Object>.
 * getItemViewType gives 0 for a Mall and 1 for a CartEntry. getView uses the same tests to create
 * a view through the subclass when none is recycled and to bind it every time. items stays null
 * until setItems, which refreshes only when given a different list object.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.ixronex.liangyihui.b.a.cart.Cart;
import com.ixronex.liangyihui.b.a.cart.Mall;

import java.util.List;

public abstract class TwoTypeListAdapter extends BaseAdapter implements ListAdapter {
    protected final Context context;
    protected List<Object> items;

    public TwoTypeListAdapter(Context context) {
        this.context = context;
    }

    public abstract View createFirstView(ViewGroup viewGroup);
    public abstract void bindSecondView(View convertView, Cart.CartEntry cartEntry, int position);
    public abstract void bindFirstView(View convertView, Mall mall, int position);

    public void setItems(List<Object> items) {
        // Passing the same list object again means no refresh, so in-place changes need a direct
        // notifyDataSetChanged.
        if (this.items != items) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public abstract View createSecondView(ViewGroup viewGroup);

    @Override
    public int getCount() {
        // A null list counts as empty here and in isEmpty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (items != null) {
            // For example, [Mall, CartEntry, CartEntry] gives types 0, 1 and 1.
            Object item = items.get(position);
            if (item instanceof Mall) {
                return 0;
            } else if (item instanceof Cart.CartEntry) {
                return 1;
            }
        }
        // Items of any other kind are left out of recycling and make getView throw.
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = items.get(position);
        if (item instanceof Mall) {
            if (convertView == null) {
                convertView = createFirstView(parent);
            }
            bindFirstView(convertView, (Mall) item, position);
        } else if (item instanceof Cart.CartEntry) {
            if (convertView == null) {
                convertView = createSecondView(parent);
            }
            bindSecondView(convertView, (Cart.CartEntry) item, position);
        } else {
            throw new IllegalArgumentException("unsupport cart_type");
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the two types returned by getItemViewType.
        return 2;
    }

    @Override
    public boolean isEmpty() {
        return items == null || items.size() == 0;
    }
}
