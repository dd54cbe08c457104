/*
 * Pull-to-refresh hook of the cart fragment: each pull calls updateLoadState(true) and leaves the
 * reload to the fragment.
 */
package com.ixronex.liangyihui.activities;

import com.ixronex.liangyihui.views.pull.PullRefresh;

class CartRefreshListener implements PullRefresh.OnRefreshListener {
	final HtCartFragment fragment;
	
	CartRefreshListener(HtCartFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh(PullRefresh refresh) {
		fragment.updateLoadState(true);
	}
}
