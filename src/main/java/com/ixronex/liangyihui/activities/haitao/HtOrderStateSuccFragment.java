/*
 * One pager page for the succeeded shipment group, whose groups map is keyed by shipment id.
 * onViewCreated collects the ids, and when there are two or more parcels it adds a header row of
 * equal-width tabs labelled 包裹1 to 包裹n. The list always starts on the first parcel's flattened
 * rows. Each tab carries its index as a tag and shares a listener holding the id list, and
 * selectedTab records which tab is currently marked.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.b.a.cart.MallGroups;
import com.ixronex.liangyihui.base.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HtOrderStateSuccFragment extends BaseFragment {

	MallGroups.ShipmentGroup stateData;
	private ListView listView;

	ShipStatusAdapter adapter;
	View selectedTab;

	private View[] tabs;

	/**
	 * A width of 0 with weight 1 makes every tab take an equal share of the header row, at the
	 * height from order_succ_header_height.
	 */
	private View createTabHeader(String title) {
		View v = View.inflate(
				getActivity(),
				R.layout.ht_order_state_list_header_text,
				null);
		TextView textView = (TextView) v.findViewById(R.id.label);
		textView.setText(title);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				getResources().getDimensionPixelSize(
						R.dimen.order_succ_header_height));
		params.weight = 1.0f;
		v.setLayoutParams(params);
		return v;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ht_order_state_screen,
				container, false);

		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stateData = (MallGroups.ShipmentGroup) getArguments().getSerializable(
				"state_data");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (ListView) view.findViewById(R.id.list_view);
		View emptyLayout = view.findViewById(R.id.empty_layout);
		TextView emptyText = (TextView) view.findViewById(R.id.empty_text);
		int count = stateData.groups.size();
		// Tab i and shipIds index i come from the same key iteration, so the tag index on a tab
		// finds its shipment id.
		List<Integer> shipIds = new ArrayList<Integer>();
		for (Integer shipId : stateData.groups.keySet()) {
			shipIds.add(shipId);
		}
		// The array is sized to count even with one parcel, where no tab is created and tabs[0]
		// stays null.
		tabs = new View[count];
		// one tab per parcel, only shown when there is more than one
		if (count > 1) {
			LinearLayout layout = (LinearLayout) View
					.inflate(
							getActivity(),
							R.layout.ht_order_state_list_header_view,
							null);
			for (int i = 0; i < count; i++) {
				View tab = createTabHeader("包裹" + (i + 1));
				tabs[i] = tab;
				// The tag is the tab's index, so the second tab holds 1.
				tab.setTag(i);
				tab.setOnClickListener(new OrderTabClickListener(this, shipIds));
				layout.addView(tab);
			}
			// The tab row goes in as an unselectable list header above the parcel rows.
			listView.addHeaderView(layout, null, false);
			// The first tab starts selected to match the first parcel's rows shown below.
			selectedTab = tabs[0];
			selectedTab.setSelected(true);
		}

		// The list starts on the first parcel; an empty groups map gives an empty list, which
		// shows the empty message below.
		adapter = new ShipStatusAdapter(getActivity(), shipIds.isEmpty() ? new ArrayList<Object>()
				: stateData.groups.get(shipIds.get(0)).flatten());
		adapter.setOnItemClickListener(new SuccOrderClickListener(this));
		listView.setAdapter(adapter);
		if (adapter.isEmpty()) {
			emptyLayout.setVisibility(View.VISIBLE);
			emptyText.setText("无成功");
		}
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
	}

}
