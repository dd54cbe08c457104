/*
 * Removes the entries the cart data reports as unavailable, using the same adapter removal as the
 * batch delete, then shows the empty view if nothing is left.
 */
package com.ixronex.liangyihui.activities;

import android.util.Pair;
import android.view.View;

import java.util.HashSet;

class CartDeleteClickListener implements View.OnClickListener {
	final HtCartFragment fragment;
	
	CartDeleteClickListener(HtCartFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		if (fragment.cartData == null) {
			return;
		}
		// first holds integer group ids and second holds string entry ids, which is the shape
		// removeSelected takes.
		Pair<HashSet<Integer>, HashSet<String>> donwed = fragment.cartData.getUnavailable();
		fragment.adapter.removeSelected(donwed.first, donwed.second);
		if (fragment.adapter.isEmpty()) {
			fragment.emptyView.showEmpty();
		}
	}
}
