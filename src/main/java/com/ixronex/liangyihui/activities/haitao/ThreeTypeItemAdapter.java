/*
 * Base adapter for order lists that mix headers, order items and footers in one List<Object>.
 * getItemViewType maps OrderHeader, Order.OrderItem and OrderFooter to 0, 1 and 2. getView tests
 * them in the same order, creating a view through the subclass only when none is recycled and
 * binding it every time. The list is null until setItems is called, and the count methods treat
 * null as empty.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.ixronex.liangyihui.b.a.cart.Order;
import com.ixronex.liangyihui.b.a.cart.OrderList;

import java.util.List;

public abstract class ThreeTypeItemAdapter extends BaseAdapter implements ListAdapter {
    protected final Context context;
    protected List<Object> items;

    public ThreeTypeItemAdapter(Context context) {
        this.context = context;
    }

    public abstract View createFirstView(ViewGroup viewGroup);
    public abstract void bindSecondView(View convertView, Order.OrderItem orderItem, int position);
    public abstract void bindThirdView(View convertView, OrderList.OrderFooter orderFooter, int position);
    public abstract void bindFirstView(View convertView, OrderList.OrderHeader orderHeader, int position);

    public void setItems(List<Object> items) {
        // This is an identity check, so passing the same list again skips the refresh; after
        // changing a list in place, call notifyDataSetChanged directly.
        if (this.items != items) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public abstract View createSecondView(ViewGroup viewGroup);
    public abstract View createThirdView(ViewGroup viewGroup);

    @Override
    public int getCount() {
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
            // For example, [header, item, item, footer] gives types 0, 1, 1 and 2.
            Object item = items.get(position);

            if (item instanceof OrderList.OrderHeader) {
                return 0;
            } else if (item instanceof Order.OrderItem) {
                return 1;
            } else if (item instanceof OrderList.OrderFooter) {
                return 2;
            }
        }
        // Items of any other kind are left out of recycling, and getView rejects them.
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads items without a null check; with a null list getCount is 0, so a list view has no
        // rows to request.
        Object item = items.get(position);
        if (item instanceof OrderList.OrderHeader) {
            if (convertView == null) {
                convertView = createFirstView(parent);
            }
            bindFirstView(convertView, (OrderList.OrderHeader)item, position);
        } else if (item instanceof Order.OrderItem) {
            if (convertView == null) {
                convertView = createSecondView(parent);
            }
            bindSecondView(convertView, (Order.OrderItem)item, position);
        } else if(item instanceof OrderList.OrderFooter) {
            if (convertView == null) {
                convertView = createThirdView(parent);
            }
            bindThirdView(convertView, (OrderList.OrderFooter)item, position);
        } else {
            throw new IllegalArgumentException("unsupport cart_type");
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three types returned by getItemViewType.
        return 3;
    }

    @Override
    public boolean isEmpty() {
        return items == null || items.size() == 0;
    }
}
