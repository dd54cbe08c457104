package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

class SpuDetailRefreshClickListener implements View.OnClickListener {
	final HtSpuDetailActivity activity;

	SpuDetailRefreshClickListener(HtSpuDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        // The back icon closes the detail screen (back to the tab screen when opened from a push).
        activity.exitActivity();
	}
}
