/*
 * Extends the simpler goods grid with a tappable header that is added only when the fragment was
 * opened from a tab, and reports page start and end to analytics under a name chosen by that same
 * fromTab flag.
 */
package com.ixronex.liangyihui.activities;

import android.os.Bundle;
import android.view.View;

import com.analytics.agent.PageTracker;
import com.ixronex.liangyihui.R;

public class GoodsGridFragment extends SimpleGoodsGridFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// The header is added to listView2 only in the tab case, so the plain goods list keeps no
		// header.
		if (fromTab) {
			View headerView = View.inflate(getActivity(), R.layout.goods_grid_header_view, null);
			headerView.setOnClickListener(new HeaderClickListener(this));
			listView2.addHeaderView(headerView);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		if (this.fromTab) {
			// Start and end use the same flag, so each trackPageStart is matched by a trackPageEnd
			// with the same name.
			PageTracker.trackPageStart("mall_list");
		} else {
			PageTracker.trackPageStart("goods_list");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		
		if (this.fromTab) {
			PageTracker.trackPageEnd("mall_list");
		} else {
			PageTracker.trackPageEnd("goods_list");
		}
	}
	
}
