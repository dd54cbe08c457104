/*
 * Abstract list adapter for a cart list in which malls, cart entries and per-mall extra rows share
 * one List<Object>. Subclasses supply a create and a bind method for each row kind. getView picks
 * the pair by the runtime class of the item, creates a view only when no recycled one is offered,
 * and then binds the item into it. The list is held by reference and is replaced only through
 * setItems, which notifies observers.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.ixronex.liangyihui.b.a.cart.Cart;
import com.ixronex.liangyihui.b.a.cart.Checkout;
import com.ixronex.liangyihui.b.a.cart.Mall;
import com.ixronex.liangyihui.b.a.cart.ShippingChannel;

import java.util.List;

public abstract class BaseCartAdapter extends BaseAdapter implements
		ListAdapter {
	protected final Context context;
	/**
	 * Mixed row list. A null list counts as empty in getCount, getItem and isEmpty, but getView
	 * reads it without a null check.
	 */
	protected List<Object> items;

	public BaseCartAdapter(Context context) {
		this.context = context;
	}

	public abstract void bindMallView(View view, Mall mall, int position);

	public abstract void bindCartItemView(View view,
			Cart.CartEntry cartItem, int position);

	public abstract void bindExtraView(View view,
			Checkout.MallGroup mallGroup, int position);

	public void setItems(List<Object> items) {
		// The check compares references, so passing the same list again after changing it in place
		// does not notify observers.
		if (this.items != items) {
			this.items = items;
			notifyDataSetChanged();
		}
	}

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
		return position;
	}

	public abstract View createMallView(ViewGroup parent);

	public abstract View createCartItemView(ViewGroup parent);

	public abstract View createExtraView(ViewGroup parent);

	@Override
	public int getItemViewType(int position) {
		// Types 0, 1 and 2 stay below getViewTypeCount so the list's recycler can index them. -1
		// is returned when no list is set or when the item matches none of the three classes.
		if (items != null) {
			final Object item = items.get(position);
			if (item instanceof Mall)
				return 0;
			if (item instanceof Cart.CartEntry)
				return 1;
			if (item instanceof ShippingChannel)
				return 2;
		}
		return -1;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView is filled by the create method that matches the item's class, and the
		// bind method then fills it with data. An item of any other class throws
		// IllegalArgumentException.
		Object item = items.get(position);
		if (item instanceof Mall) {
			if (convertView == null)
				convertView = createMallView(parent);
			bindMallView(convertView, (Mall) item, position);
		} else if (item instanceof Cart.CartEntry) {
			if (convertView == null)
				convertView = createCartItemView(parent);
			bindCartItemView(convertView, (Cart.CartEntry) item, position);
		} else if (item instanceof Checkout.MallGroup) {
			if (convertView == null)
				convertView = createExtraView(parent);
			bindExtraView(convertView, (Checkout.MallGroup) item, position);
		} else {
			throw new IllegalArgumentException("unsupport cart_type");
		}
		return convertView;
	}

	@Override
	public boolean isEmpty() {
		return items == null || items.size() == 0;
	}
}
