package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

class SpuDetailRefreshClickListener implements View.OnClickListener {
	final HtSpuDetailActivity activity;

	SpuDetailRefreshClickListener(HtSpuDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        // Reloads the detail screen on demand.
        activity.reload();
	}
}
