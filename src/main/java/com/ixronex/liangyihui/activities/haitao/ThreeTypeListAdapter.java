/*
 * Base adapter for a list that mixes Mall, Cart.CartEntry and RefundSummary rows, with the list
 * given once to the constructor. getItemViewType maps these kinds to 0, 1 and 2. getView
 * dispatches in the same order, calling the subclass's create method when no recycled view is
 * passed and its bind method every time. There is no setter, so a new list needs a new adapter or
 * a subclass that assigns items and notifies.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.ixronex.liangyihui.b.a.cart.Cart;
import com.ixronex.liangyihui.b.a.cart.Mall;
import com.ixronex.liangyihui.b.a.cart.MallGroups;

import java.util.List;

public abstract class ThreeTypeListAdapter extends BaseAdapter implements ListAdapter {
    protected final Context context;
    protected List<Object> items;

    public ThreeTypeListAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    public abstract View createFirstView(ViewGroup viewGroup);
    public abstract void bindSecondView(View convertView, Cart.CartEntry cartEntry, int position);
    public abstract void bindFirstView(View convertView, Mall mall, int position);
    public abstract void bindThirdView(View convertView, MallGroups.RefundGroup.RefundSummary refundSummary, int position);
    public abstract View createSecondView(ViewGroup viewGroup);
    public abstract View createThirdView(ViewGroup viewGroup);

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
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (items != null) {
            // For example, [Mall, CartEntry, RefundSummary] gives types 0, 1 and 2.
            Object item = items.get(position);
            if (item instanceof Mall) {
                return 0;
            } else if (item instanceof Cart.CartEntry) {
                return 1;
            } else if (item instanceof MallGroups.RefundGroup.RefundSummary) {
                return 2;
            }
        }
        // Items of any other kind are left out of recycling, and getView throws for them with the
        // position in the message.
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
        } else if (item instanceof MallGroups.RefundGroup.RefundSummary) {
            if (convertView == null) {
                convertView = createThirdView(parent);
            }
            bindThirdView(convertView, (MallGroups.RefundGroup.RefundSummary) item, position);
        } else {
            throw new IllegalArgumentException("unsupport cart_type : " + position);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of types above, because ListView keeps one recycle pool per type.
        return 3;
    }

    @Override
    public boolean isEmpty() {
        return items == null || items.size() == 0;
    }
}
