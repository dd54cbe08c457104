/*
 * Lists coupons in a pull-to-refresh list and has a header with a code field and an activate
 * button. loadCoupons starts LoadSummaryTask. The CouponList result clears the loading flag, fills
 * the adapter and publishes the coupon count through Settings and UpdateDataManager. A successful
 * CouponListResult appends its coupons to the list and adds them to the count. A successful
 * SimpleResult sets RESULT_OK and closes the screen.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.adapters.CouponListAdapter;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.manager.UpdateDataManager;
import com.ixronex.liangyihui.model.Coupon;
import com.ixronex.liangyihui.model.CouponList;
import com.ixronex.liangyihui.model.CouponListResult;
import com.ixronex.liangyihui.model.SimpleResult;
import com.ixronex.liangyihui.settings.Settings;
import com.ixronex.liangyihui.tasks.BindAccountTask;
import com.ixronex.liangyihui.tasks.LoadItemTask;
import com.ixronex.liangyihui.tasks.LoadSummaryTask;
import com.ixronex.liangyihui.views.pull.PullRefresh;
import com.ixronex.liangyihui.views.pull.PullRefresh.OnRefreshListener;
import com.ixronex.liangyihui.views.pull.PullToRefreshListView;

import java.util.List;

public class CouponListActivity extends BaseActivity implements BindAccountTask.Callback, LoadItemTask.ResultListener, LoadSummaryTask.ResultListener {
	private class CouponListRefreshListener implements OnRefreshListener {

		@Override
		public void onRefresh(PullRefresh refreshView) {
			loadCoupons(true);
		}

	}

	private PullToRefreshListView pullListView;
	private ListView listView;
	CouponListAdapter adapter;
	String orderId;
	long orderPrice;

	private OnRefreshListener refreshListener = new CouponListRefreshListener();
	private boolean loading;
	/**
	 * The last summary that loaded. It stays null until a load succeeds and is kept when a later
	 * load fails.
	 */
	private CouponList order;
	boolean fromNewOrder = false;

	/**
	 * Stores the count through Settings.setCurrentRank and tells UpdateDataManager's listeners to
	 * refresh.
	 */
	private void notifyCouponChanged(int count) {
		Settings.getInstance().setCurrentRank(count);
		UpdateDataManager.getInstance().notifyListeners();
	}

	/**
	 * The loading state is shown on every call, even over rows already listed, but a call during a
	 * running load starts no new task.
	 */
	final void loadCoupons(boolean fromPull) {
		adapter.showLoading();
		if (fromPull) {
			pullListView.setRefreshing();
		}
		if (!loading) {
			loading = true;
			new LoadSummaryTask(this).execute();
		}
	}

	@Override
	public void onResult(SimpleResult result) {
		// A null result means the request failed outright. A result whose success flag is false
		// shows its message and keeps the screen open.
		if (result == null) {
			ToastHelper.getInstance().showToast("失败，请重试！");
		} else if (!result.success) {
			ToastHelper.getInstance().showToast(result.message);
		} else {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onResult(CouponListResult result) {
		if (result == null) {
			ToastHelper.getInstance().showToast("激活失败，请重试");
		} else {
			ToastHelper.getInstance().showToast(result.message);
			if (result.success) {
				// Adds the newly activated coupons to the loaded count once the summary has
				// loaded, since order is otherwise null.
				if (order != null) {
					// Example: 3 coupons already counted plus 2 activated gives couponCount 5,
					// which is then published.
					order.couponCount += result.coupons.size();
					notifyCouponChanged(order.couponCount);
				}
				// The activated coupons are appended even when no summary has loaded yet.
				adapter.appendCoupons(result.coupons);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_list_screen);
		TextView titleTv = (TextView) findViewById(R.id.title_text);
		titleTv.setText(R.string.coupon_title);

		findViewById(R.id.title_left_layout).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		ImageView rightButton = (ImageView) findViewById(R.id.title_right_button);
		rightButton.setImageResource(R.mipmap.cart_icon_question);
		View rightLayout = findViewById(R.id.title_right_layout);
		rightLayout.setVisibility(View.VISIBLE);
		rightLayout.setOnClickListener(new CouponHelpClickListener(this));

		Intent intent = getIntent();
		fromNewOrder = intent.getBooleanExtra("from_new_order",
				false);
		orderId = intent.getStringExtra("key_order_id");
		orderPrice = intent.getLongExtra("key_order_price", 0);

		pullListView = (PullToRefreshListView) findViewById(R.id.list);
		listView = (ListView) pullListView.getRefreshableView();
		pullListView.setOnRefreshListener(refreshListener);

		View header = View.inflate(this, R.layout.coupon_list_header_view, null);
		TextView codeText = (TextView) header.findViewById(R.id.code_text);
		Button activeButton = (Button) header.findViewById(R.id.active_button);
		activeButton.setOnClickListener(new CouponActivateClickListener(this, codeText));

		// The header is added before setAdapter and marked not selectable, so the code row sits
		// above the coupons and is not treated as an item.
		listView.addHeaderView(header, null, false);

		// The second argument is true when the screen was opened with an order id or from a new
		// order.
		adapter = new CouponListAdapter(this, orderId != null || fromNewOrder);
		adapter.setOnItemClickListener(new CouponItemClickListener(this));
		listView.setAdapter(adapter);

		loadCoupons(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		hideSoftKeyboard();
	}

	@Override
	public boolean shouldRegisterReceiver() {
		return true;
	}

	@Override
	public void onResult(CouponList result) {
		pullListView.onRefreshComplete();
		loading = false;
		List<Coupon> coupons = null;
		// A failed load passes null to setCoupons and leaves the earlier summary and the published
		// count unchanged.
		if (result != null) {
			this.order = result;
			notifyCouponChanged(result.couponCount);
			UpdateDataManager.getInstance().notifyListeners();
			coupons = result.coupons;
		}
		adapter.setCoupons(coupons);
	}

}
