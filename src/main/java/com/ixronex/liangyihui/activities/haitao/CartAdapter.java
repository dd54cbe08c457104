/*
 * Abstract list adapter over a mixed list of Mall headers and Cart.CartEntry rows. getItemViewType
 * gives each item type 0 or 1. getView reuses or creates a row through the matching create method,
 * then fills it through the matching bind method. Subclasses supply those four methods, and all of
 * them work on the items list that setItems installs.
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

public abstract class CartAdapter extends BaseAdapter implements ListAdapter {

	protected final Context context;
	protected List<Object> items;

	public CartAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public void setItems(List<Object> items) {
		// The check is by identity, so passing the same list object after changing its contents
		// does not call notifyDataSetChanged.
		if (this.items != items) {
			this.items = items;
			notifyDataSetChanged();
		}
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
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isEmpty() {
		return items == null || items.size() == 0;
	}

	@Override
	public int getItemViewType(int position) {
		if (items == null)
			return -1;
		Object item = items.get(position);
		if (item instanceof Mall) {
			return 0;
		} else if (item instanceof Cart.CartEntry) {
			return 1;
		} else {
			// -1 is the adapter's ignore type, so such rows are never recycled; the two real types
			// stay within the count of 2 from getViewTypeCount.
			return -1;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled convertView fits the item's kind because getItemViewType gave both the same
		// type; any other item kind throws here.
		Object item = items.get(position);
		if (item instanceof Mall) {
			if (view == null) {
				view = createMallView(parent);
			}
			bindMallItem(view, (Mall) item, position);
		} else if (item instanceof Cart.CartEntry) {
			if (view == null) {
				view = createCartView(parent);
			}
			bindCartItem(view, (Cart.CartEntry) item, position);
		} else {
			throw new IllegalArgumentException("unsupport cart_type");
		}
		return view;
	}

	public abstract View createMallView(ViewGroup parent);

	public abstract View createCartView(ViewGroup parent);

	public abstract void bindMallItem(View view, Mall mall, int position);

	public abstract void bindCartItem(View view, Cart.CartEntry cartItem,
			int position);
}
