/*
 * Batch-delete button of the cart fragment: removes the selected groups and entries through the
 * adapter, then shows the empty view once the adapter is empty.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

class CartBatchDeleteClickListener implements View.OnClickListener {
	final HtCartFragment fragment;
	
	CartBatchDeleteClickListener(HtCartFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// Only selectedIds is checked, so selected group ids alone do not trigger a delete.
		if (fragment.selectedIds.isEmpty()) {
			return;
		}
		fragment.adapter.removeSelected(fragment.selectedGroupIds, fragment.selectedIds);
		if (fragment.adapter.isEmpty()) {
			fragment.emptyView.showEmpty();
		}
	}
}
