/*
 * Opens the cart screen, HtCartActivity, from the goods detail screen with a plain startActivity,
 * so no result comes back.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.view.View;

class OpenCartClickListener implements View.OnClickListener {
	final HtSpuDetailActivity activity;

	OpenCartClickListener(HtSpuDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
        Intent intent = new Intent(activity, HtCartActivity.class);
        activity.startActivity(intent);
	}
}
