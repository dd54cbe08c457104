/*
 * One pager page that lists the goods of the failed refund group passed under "state_data".
 * onCreate reads the group from the arguments, and onViewCreated builds an OrderGoodsAdapter over
 * its items and shows "无失败" when the list is empty.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.b.a.cart.MallGroups;
import com.ixronex.liangyihui.base.fragments.BaseFragment;

public class HtOrderStateFailedFragment extends BaseFragment {

	/**
	 * Deserialized from the bundle that HtOrderStateActivity built for the failed page.
	 */
	private MallGroups.RefundGroup stateData;
	private ListView listView;
	OrderGoodsAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Uses the same layout as the success page, which has a list plus an empty-state block.
		View v = inflater.inflate(R.layout.ht_order_state_screen,
				container, false);

		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stateData = (MallGroups.RefundGroup) getArguments()
				.getSerializable("state_data");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (ListView) view.findViewById(R.id.list_view);
		View emptyLayout = view.findViewById(R.id.empty_layout);
		TextView emptyText = (TextView) view.findViewById(R.id.empty_text);
		// stateData is set in onCreate(), which must run before the view is created, or this line throws.
		adapter = new OrderGoodsAdapter(getActivity(), stateData.items);
		adapter.setOnItemClickListener(new FailedOrderClickListener(this));
		listView.setAdapter(adapter);
		// The empty block is only ever made visible here and is never hidden again.
		if (adapter.isEmpty()) {
			emptyLayout.setVisibility(View.VISIBLE);
			emptyText.setText("无失败");
		}
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
	}

}
