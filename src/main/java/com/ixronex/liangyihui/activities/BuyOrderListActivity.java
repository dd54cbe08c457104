/*
 * Shows a pull-to-refresh list of orders that SellOrderListTask loads and hands back through
 * onResult. onCreate wires the list, the empty-state view and the adapter, then starts the first
 * load, and a pull calls loadOrders(true) again. The loading flag allows only one task at a time.
 * Only onResult clears that flag, so each load has to end in onResult before another one can
 * start.
 */
package com.ixronex.liangyihui.activities;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.adapters.OrderListAdapter2;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.model.SellOrder;
import com.ixronex.liangyihui.tasks.SellOrderListTask;
import com.ixronex.liangyihui.views.EmptyStateView2;
import com.ixronex.liangyihui.views.pull.PullRefresh;
import com.ixronex.liangyihui.views.pull.PullRefresh.OnRefreshListener;
import com.ixronex.liangyihui.views.pull.PullToRefreshListView;

import java.util.List;

public class BuyOrderListActivity extends BaseActivity implements SellOrderListTask.Callback {

	private class BuyOrderListRefreshListener implements OnRefreshListener {

		@Override
		public void onRefresh(PullRefresh refreshView) {
			loadOrders(true);
		}

	}

	private PullToRefreshListView pullListView;
	private ListView listView;
	OrderListAdapter2 adapter;
	protected EmptyStateView2 emptyView;
	private OnRefreshListener refreshListener = new BuyOrderListRefreshListener();
	private boolean loading;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_order_history_screen);
		
		TextView titleTv = (TextView) findViewById(R.id.title_text);
		titleTv.setText(R.string.buy_history_title);
		
		findViewById(R.id.title_left_layout).setOnClickListener(
				new BuyOrderListBackClickListener(this));
		
		pullListView = (PullToRefreshListView) findViewById(R.id.list);
		listView = (ListView) pullListView.getRefreshableView();
		pullListView.setOnRefreshListener(refreshListener);
		
		emptyView = new EmptyStateView2(this);
		pullListView.setEmptyView(emptyView);
		adapter = new OrderListAdapter2(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BuyOrderItemClickListener(this));
		
		loadOrders(false);
	}

	/**
	 * The loading state appears only while nothing is listed, so a refresh keeps the existing rows
	 * on screen. A call made while a task is still running starts no second task, and that task's
	 * result serves both calls.
	 */
	final void loadOrders(boolean refresh) {
		if (adapter.isEmpty()) {
			 emptyView.showLoading();
		}
		if (refresh) {
			pullListView.setRefreshing();
		}
		if (!loading) {
			loading = true;
			new SellOrderListTask(this).execute();
		}
	}

	@Override
	public void onResult(List<SellOrder> result) {
		// The pull indicator is stopped whether or not this load came from a pull.
		pullListView.onRefreshComplete();
		loading = false;
		adapter.setOrders(result);
		// After setOrders, an empty adapter shows one of two states: a null result (the load
		// failed) shows the error state, and a non-null result shows the empty state.
		if (adapter.isEmpty()) {
			if (result == null) {
				emptyView.showError();
			} else {
				emptyView.showEmpty();
			}
		}
	}

	@Override
	public boolean shouldRegisterReceiver() {
		return true;
	}
}
