/*
 * Pull-to-refresh hook of the order detail; each pull calls loadOrder(true), and the activity does
 * the reload.
 */
package com.ixronex.liangyihui.activities;

import com.ixronex.liangyihui.views.pull.PullRefresh;

class OrderDetailRefreshListener implements PullRefresh.OnRefreshListener {
	final OrderDetailActivity activity;
	
	OrderDetailRefreshListener(OrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullRefresh refresh) {
		activity.loadOrder(true);
	}
}
