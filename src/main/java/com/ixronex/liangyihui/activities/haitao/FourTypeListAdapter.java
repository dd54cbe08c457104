/*
 * Base adapter for one list that mixes four row kinds held in a single List<Object>: Mall,
 * Cart.CartEntry, ShipStatus and ShipInfo items. getItemViewType maps each kind to a type from 0
 * to 3. getView tests the kinds in the same order and calls the subclass's create method only when
 * no recycled view is passed, then calls the matching bind method every time. Subclasses supply
 * the four create and bind pairs; this class only routes each item to the right pair.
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

public abstract class FourTypeListAdapter extends BaseAdapter implements ListAdapter {
    protected final Context context;
    protected List<Object> items;

    public FourTypeListAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
        // Writes each item's simple class name to standard output, one line per item.
        for (Object object : items) {
            System.out.println("state>>>" + object.getClass().getSimpleName());
        }
    }

    public abstract View createFirstView(ViewGroup viewGroup);
    public abstract void bindSecondView(View convertView, Cart.CartEntry cartEntry, int position);
    public abstract void bindFirstView(View convertView, Mall mall, int position);
    public abstract void bindFourthView(View convertView, MallGroups.ShipmentGroup.MallShipment.ShipInfo shipInfo, int position);
    public abstract void bindThirdView(View convertView, MallGroups.ShipmentGroup.MallShipment.ShipStatus shipStatus, int position);

    public void setItems(List<Object> items) {
        this.items = items;
        for (Object object : items) {
            System.out.println("state>>>" + object.getClass().getSimpleName());
        }
        // Notifies on every call, even when the same list object is passed again, so in-place
        // changes are redrawn too.
        notifyDataSetChanged();
    }

    public abstract View createSecondView(ViewGroup viewGroup);
    public abstract View createThirdView(ViewGroup viewGroup);
    public abstract View createFourthView(ViewGroup viewGroup);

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
        // Ids are positions, so they are not stable when setItems swaps the list.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returned types must stay within 0 to 3 to fit getViewTypeCount. ListView only hands
        // getView a convertView of the same type, which is why getView can reuse it without
        // checking its kind. For example, [Mall, CartEntry, CartEntry, ShipInfo] gives types 0, 1,
        // 1 and 3.
        if (items != null) {
            Object item = items.get(position);
            if (item instanceof Mall) {
                return 0;
            } else if (item instanceof Cart.CartEntry) {
                return 1;
            } else if (item instanceof MallGroups.ShipmentGroup.MallShipment.ShipStatus) {
                return 2;
            } else if (item instanceof MallGroups.ShipmentGroup.MallShipment.ShipInfo) {
                return 3;
            }
        }
        // Items of any other kind are left out of recycling, and getView throws for them.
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
        } else if (item instanceof MallGroups.ShipmentGroup.MallShipment.ShipStatus) {
            if (convertView == null) {
                convertView = createThirdView(parent);
            }
            bindThirdView(convertView, (MallGroups.ShipmentGroup.MallShipment.ShipStatus) item, position);
        } else if(item instanceof MallGroups.ShipmentGroup.MallShipment.ShipInfo){
            if (convertView == null) {
                convertView = createFourthView(parent);
            }
            bindFourthView(convertView,(MallGroups.ShipmentGroup.MallShipment.ShipInfo)item,position);
        } else{
            // The message carries the position, not the item's class.
            throw new IllegalArgumentException("unsupport cart_type : " + position);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct types returned by getItemViewType, because ListView
        // keeps one recycle pool per type.
        return 4;
    }

    @Override
    public boolean isEmpty() {
        return items == null || items.size() == 0;
    }
}
