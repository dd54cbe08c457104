/*
 * Abstract adapter that lays out a flat list of product items as a grid with two cells per row.
 * getCount reports rows, and getView builds or reuses a horizontal LinearLayout with two cells
 * from createItemView. It binds items position*2 and the next one through bindItem, and it blanks
 * the second cell when the list length is odd. Each shown cell gets a GridItemClickListener that
 * carries the flat item index, so clickListener receives item indexes, not row positions.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.model.BannerGoodsPage;

import java.util.List;

public abstract class TwoColumnAdapter extends BaseAdapter implements
		ListAdapter {
	protected final Context context;

	public TwoColumnAdapter(Context context) {
		this.context = context;
		Resources resources = context.getResources();
		// Each cell puts this spacing on its inner side, so the gap between the two cells is twice
		// it. The top margin is also twice it.
		itemSpacing = resources.getDimensionPixelSize(R.dimen.spu_item_interval_size);
	}

	public List<BannerGoodsPage.SpuItem> getItems() {
		return items;
	}

	protected List<BannerGoodsPage.SpuItem> items;

	public abstract void bindItem(View view, BannerGoodsPage.SpuItem item,
			int position);

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		clickListener = listener;
	}

	public void addItems(List<BannerGoodsPage.SpuItem> items) {
		// The first call adopts the given list itself, and later calls append to that list. The
		// first list must therefore accept addAll, and it stays shared with the caller.
		if (this.items == null) {
			this.items = items;
			notifyDataSetChanged();
		} else {
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	public abstract View createItemView(ViewGroup parent);

	// One row per two items
	@Override
	public int getCount() {
		int count = 0;
		if (items != null) {
			int size = items.size();
			count = size / 2;
			// An odd size adds a row: 5 items give 5/2 = 2, plus 1, so 3 rows.
			if (size % 2 > 0) {
				++count;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns only the left item of the row, at index position*2.
		return items != null ? items.get(position * 2) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected void setItemClick(View view, View originalView, int index) {
		view.setOnClickListener(new GridItemClickListener(this, originalView, index));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int i = 0;
		View rootview = null;
		// A recycled view is reused only when it has exactly two children, as rows built here do.
		// Anything else is replaced by a new row.
		if (convertView != null && ((ViewGroup) convertView).getChildCount() == 2) {
			rootview = convertView;
		} else {
			LinearLayout layout = new LinearLayout(context);
			layout.setWeightSum(ViewGroup.LayoutParams.MATCH_PARENT);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			rootview = layout;
			for (; i < 2; ++i) {
				View view = createItemView(null);
				// Weight 1 splits the width equally between the two cells. The left cell gets a
				// right margin and the right cell a left margin.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT, 1);
				lp.topMargin = itemSpacing * 2;
				if (i == 0) {
					lp.rightMargin = itemSpacing;
				} else {
					lp.leftMargin = itemSpacing;
				}
				view.setLayoutParams(lp);
				layout.addView(view);
			}
		}
		int index = position * 2;
		int count = items.size();
		ViewGroup layout = (ViewGroup) rootview;
		// Binds up to two cells starting at index position*2 and stops at the end of the list.
		// With 5 items, row 2 starts at index 4, binds the left cell, and leaves i at 1.
		for (i = 0; index < count && i < 2; ++i, ++index) {
			ViewGroup view = (ViewGroup) layout.getChildAt(i);
			if (view.getVisibility() != View.VISIBLE) {
				view.setVisibility(View.VISIBLE);
			}
			// bindItem receives the row position, while the click listener receives the flat item
			// index.
			bindItem(view, items.get(index), position);
			setItemClick(view, view, index);
		}
		// Hide the unused cell of the last row
		for (; i < 2; ++i) {
			ViewGroup view = (ViewGroup) layout.getChildAt(i);
			// INVISIBLE, not GONE, keeps the blank cell's space so the single left cell stays at
			// half width. Removing its click listener stops it reporting a stale item.
			if (view.getVisibility() != View.INVISIBLE) {
				view.setVisibility(View.INVISIBLE);
			}
			view.setOnClickListener(null);
		}
		return rootview;
	}

	@Override
	public boolean isEmpty() {
		return items == null || items.size() == 0;
	}

	/**
	 * Set through setOnItemClickListener. It may be null, which GridItemClickListener checks.
	 */
	protected AdapterView.OnItemClickListener clickListener;
	private int itemSpacing;
}
