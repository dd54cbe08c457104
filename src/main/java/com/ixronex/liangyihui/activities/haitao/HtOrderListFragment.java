/*
 * Shows a paged list of orders, narrowed by an OrderFilter taken from the "type" argument.
 * createLoader passes that filter to HtOrderListLoader, and renderData treats each PageResult as
 * an OrderList and rebuilds the adapter rows from it. The OrderList shown last is kept so that
 * DeleteOrderTask can remove an order locally after a delete call succeeds and rebuild the rows
 * without reloading. onResume runs refresh once when needsRefresh is set, then clears the flag.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.base.ListContractFragment;
import com.ixronex.liangyihui.activities.base.PageLoader;
import com.ixronex.liangyihui.activities.base.PageResult;
import com.ixronex.liangyihui.activities.list.HtOrderListLoader;
import com.ixronex.liangyihui.b.a.cart.OrderList;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.manager.ApiManager;

public class HtOrderListFragment extends ListContractFragment {

	private OrderFilter filter;
	OrderListAdapter adapter;
	private OrderList orderList;

	@Override
	protected void initData() {
		// The lookup is case-sensitive: "UNPAID" maps to UNPAID, while "unpaid", an unknown name
		// or a missing argument makes valueOf throw, and the catch turns that into ALL.
		String type = getArguments().getString("type");
		try {
			filter = OrderFilter.valueOf(type);
		} catch (Exception e) {
			filter = OrderFilter.ALL;
		}
	}

	protected ListView listView8;

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// listView is the pull-to-refresh wrapper from the parent class, and getRefreshableView
		// returns the ListView inside it.
		listView8 = (ListView) listView
				.getRefreshableView();
		// The paging footer is added before setAdapter, so it sits below the order rows.
		listView8.addFooterView(footer.getView());
		adapter = new OrderListAdapter(getActivity());
		adapter.setListener(new OrderListItemListener(this));
		statusView.setEmptyText("订单为空");
		listView8.setAdapter(adapter);
	}

	@Override
	protected void renderData(PageResult data) {
		showOrders((OrderList) data);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ht_order_list_screen;
	}

	@Override
	public PageLoader<OrderList> createLoader() {
		BaseActivity activity = (BaseActivity) getActivity();
		PageLoader<OrderList> loader = new HtOrderListLoader(
				filter, activity.getDelegate(), this);
		return loader;
	}

	@Override
	public void onFirstPage(PageResult data) {
		onOrderListLoaded((OrderList) data);
	}

	public void onOrderListLoaded(OrderList data) {
	}

	@Override
	public void onPage(PageResult data) {
		onOrderPageLoaded((OrderList) data);
	}

	public void onOrderPageLoaded(OrderList data) {

	}

	/**
	 * The list is cached because DeleteOrderTask rebuilds rows from it instead of fetching again.
	 */
	protected void showOrders(OrderList list) {
		orderList = list;
		adapter.setItems(list.buildRows());
	}

	public enum OrderFilter {
		UNPAID, PROGRESSING, RECEIVED, ALL;
	}

	@Override
	protected boolean isListEmpty() {
		// Emptiness is judged by the adapter's built rows, not by the raw OrderList.
		return adapter.isEmpty();
	}

	private boolean needsRefresh = false;

	@Override
	public void onResume() {
		super.onResume();
		if (needsRefresh) {
			refresh();
			needsRefresh = false;
		}
	}

	/**
	 * An inner class, so it can read and update the fragment's orderList and adapter once the
	 * delete finishes.
	 */
	public class DeleteOrderTask extends BaseTask<Void, Void, String> {

		private String orderId;

		public DeleteOrderTask(Activity activity, String msg, String orderId) {
			super(activity, msg);
			this.orderId = orderId;
		}

		@Override
		protected String doInBackground(Activity activity, Void... params) {
			String result;
			try {
				// The client's return value is passed straight on, and onPostExecute reads null as
				// success and any string as an error message.
				result = ApiManager.getInstance().client.deleteOrder(orderId);
			} catch (ApiException e) {
				e.printStackTrace();
				// An API failure becomes a fixed retry message, which onPostExecute then shows as
				// a toast.
				result = "删除失败，请重试";
			}
			return result;
		}

		@Override
		protected void onPostExecute(Activity activity, String result) {
			// On success the order is removed from the cached list, and the rows are rebuilt only
			// when removeOrder reports that it actually removed something.
			if (result == null) {
				if (orderList != null) {
					if (orderList.removeOrder(orderId)) {
						adapter.setItems(orderList.buildRows());
					}
				}
			} else {
				ToastHelper.getInstance().showToast(result);
			}
		}
	}
}
