/*
 * Shows the per-shipment state of one order. OrderStateTask loads a MallGroups for the "order_id"
 * extra, and onStateLoaded builds a ViewPager with a page for the succeeded shipment group, a page
 * for the failed refund group, or both. MyAdapter creates each page fragment from a class list and
 * a matching bundle list, and each fragment reads its data from the "state_data" key. The success
 * and failure tab buttons are shown or hidden to match the pages that exist.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.haitao.task.OrderStateTask;
import com.ixronex.liangyihui.b.a.cart.MallGroups;
import com.ixronex.liangyihui.base.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HtOrderStateActivity extends BaseActivity implements
		OrderStateTask.StateLoadListener {

	/**
	 * fragmentClasses and argsList are parallel: page i uses class i with bundle i, and the page
	 * count comes from the class list alone.
	 */
	public static class MyAdapter extends FragmentStatePagerAdapter {

		private Activity activity;
		private List<Class> fragmentClasses;
		private List<Bundle> argsList;

		public MyAdapter(Activity activity2, FragmentManager fm,
				List<Class> fragmentClasses2, List<Bundle> argsList) {
			super(fm);

			activity = activity2;
			fragmentClasses = fragmentClasses2;
			this.argsList = argsList;
		}

		@Override
		public Fragment getItem(int position) {
			Class fragmentClass = fragmentClasses.get(position);
			Bundle args = argsList.get(position);
			// Fragment.instantiate builds the fragment through its no-argument constructor and
			// attaches args, which the page fragments read in onCreate.
			return Fragment.instantiate(activity, fragmentClass.getName(),
					args);
		}

		@Override
		public int getCount() {
			return fragmentClasses.size();
		}

	}

	ViewPager pager;
	TextView succButton;
	TextView failedButton;

	@Override
	public void onStateLoaded(MallGroups groups) {
		// A null result leaves the pager with no adapter and both buttons as the layout set them.
		if (groups != null) {
			List<Bundle> argsList = new ArrayList<>();
			List<Class> fragmentClasses = new ArrayList<>();
			// one or two items
			// succeeded first
			if (groups.failed == null) {
				// no failed , only succ
				fragmentClasses.add(HtOrderStateSuccFragment.class);

				Bundle args = new Bundle();
				args.putSerializable("state_data",
						groups.succeeded);
				argsList.add(args);

				failedButton.setVisibility(View.GONE);
				succButton.setVisibility(View.VISIBLE);
			} else if (groups.succeeded == null) {
				// only failed
				fragmentClasses.add(HtOrderStateFailedFragment.class);
				Bundle args = new Bundle();
				args.putSerializable(
						"state_data", groups.failed);
				argsList.add(args);
				succButton.setVisibility(View.GONE);
				failedButton.setVisibility(View.VISIBLE);
			} else {
				// both
				fragmentClasses.add(HtOrderStateSuccFragment.class);
				fragmentClasses.add(HtOrderStateFailedFragment.class);
				Bundle args = new Bundle();
				args.putSerializable("state_data",
						groups.succeeded);
				argsList.add(args);
				Bundle args1 = new Bundle();
				args1.putSerializable(
						"state_data", groups.failed);

				argsList.add(args1);
				succButton.setVisibility(View.VISIBLE);
				failedButton.setVisibility(View.VISIBLE);
				// With two pages the success tab starts selected, matching page 0, which the pager
				// shows first.
				succButton.setSelected(true);
				failedButton.setSelected(false);
				// Tab click listeners are attached only in the two-page case, where there is
				// something to switch between.
				succButton.setOnClickListener(new OrderStateFirstTabListener(this));
				failedButton.setOnClickListener(new OrderStateSecondTabListener(this));
			}
			System.out.println("pager>>>>>>>>>>>>>>>>>>>" + (pager == null));
			MyAdapter adapter = new MyAdapter(this, getSupportFragmentManager(),
					fragmentClasses, argsList);
			// pager is bound in onCreate before the task starts, so it exists by the time results
			// arrive.
			pager.setAdapter(adapter);
		}
	}

	/*
	 * 订单状态
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ht_history_order_state_screen);
		findViewById(R.id.title_left_layout).setOnClickListener(
				new OrderStateCloseListener(this));
		succButton = (TextView) findViewById(R.id.button_succ);
		failedButton = (TextView) findViewById(R.id.button_failed);
		Intent data = getIntent();
		String orderId = data.getStringExtra("order_id");
		pager = (ViewPager) findViewById(R.id.pager);
		OrderStateTask task = new OrderStateTask(this, orderId);
		task.execute();
	}

}
