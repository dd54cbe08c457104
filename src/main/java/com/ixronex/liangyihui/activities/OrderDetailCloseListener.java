/*
 * Close button of the order detail screen; a click finishes the activity.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

class OrderDetailCloseListener implements View.OnClickListener {
	final OrderDetailActivity activity;
	
	OrderDetailCloseListener(OrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
