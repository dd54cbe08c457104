/*
 * Address row of the order detail: with no address on the order it opens AddressEditActivity,
 * otherwise AddressListActivity, passing the order id either way.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.model.SellOrder;

class OrderDetailAddressClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;
	
	OrderDetailAddressClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		SellOrder order = activity.orderConfirm.order;
		if (order.addr == null) {
			Intent intent = new Intent();
			intent.setClass(activity, AddressEditActivity.class);
			intent.putExtra("order_id", order.orderId);
			// Both screens share request code 1, so the request code alone does not tell which
			// screen a result came from.
			activity.startActivityForResult(intent, 1);
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, AddressListActivity.class);
			intent.putExtra("order_id", order.orderId);
			activity.startActivityForResult(intent, 1);
		}
	}
}
