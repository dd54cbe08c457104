/*
 * ID card row of the order detail: opens CardEditActivity with request code 4 and the order id,
 * adding the current card under "card" only when the order has one.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.model.IdCard;
import com.ixronex.liangyihui.model.SellOrder;

class OrderDetailCardClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;
	
	OrderDetailCardClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, CardEditActivity.class);
		SellOrder order = activity.orderConfirm.order;
		intent.putExtra("order_id", order.orderId);
		IdCard card = order.card;
		// Without a card, no "card" extra is set at all, rather than a null one.
		if (card != null) {
			intent.putExtra("card", card);
		}
		activity.startActivityForResult(intent, 4);
	}
}
