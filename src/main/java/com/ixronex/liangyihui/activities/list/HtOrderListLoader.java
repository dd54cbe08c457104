/*
 * Pages mall orders through LoadOrdersTask, using the order filter given at construction. Each new
 * page's orders are appended to those already loaded.
 */
package com.ixronex.liangyihui.activities.list;

import com.ixronex.liangyihui.activities.base.PageCallback;
import com.ixronex.liangyihui.activities.base.PageLoadTask;
import com.ixronex.liangyihui.activities.base.PageLoader;
import com.ixronex.liangyihui.activities.base.PageResult;
import com.ixronex.liangyihui.activities.haitao.HtOrderListFragment;
import com.ixronex.liangyihui.base.common.ActivityDelegate;
import com.ixronex.liangyihui.b.a.cart.Order;
import com.ixronex.liangyihui.b.a.cart.OrderList;
import com.ixronex.liangyihui.tasks.LoadOrdersTask;

import java.util.ArrayList;
import java.util.List;

public class HtOrderListLoader extends PageLoader<OrderList> {

	/**
	 * The same filter is passed to every LoadOrdersTask, so all pages of one loader share it.
	 */
	private HtOrderListFragment.OrderFilter listener;

	public HtOrderListLoader(HtOrderListFragment.OrderFilter listener, ActivityDelegate view,
			PageCallback callback) {
		super(view, callback);
		this.listener = listener;
	}

	@Override
	protected PageLoadTask createTask(int pageIndex) {
		// Returns null once the activity is gone, so no order request is built.
		return (getActivity() == null) ? null : new LoadOrdersTask(
				getActivity(), this, pageIndex, listener);
	}

	@Override
	protected boolean isLastResult(PageResult result) {
		return super.isLastResult(result);
	}

	@Override
	protected OrderList mergeData(OrderList src, OrderList append) {
		// Builds a new OrderList with src's orders followed by append's, and takes noMore from
		// append. For example, 10 loaded orders plus a final page of 3 give 13 orders with noMore
		// from that final page.
		OrderList ret = new OrderList();
		List<Order.MallOrder> list = new ArrayList<Order.MallOrder>();
		list.addAll(src.mallOrders);
		list.addAll(append.mallOrders);
		ret.mallOrders = list;
		ret.noMore = append.noMore;
		return ret;
	}
}
