/*
 * Forwards a tap on the first shipping-channel block of a price row to the adapter listener's
 * onChannelSelected. It passes the row view, its position, id 0 and the channel captured when the
 * row was bound.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

import com.ixronex.liangyihui.b.a.cart.ShippingChannel;

class FirstChannelSelectListener implements View.OnClickListener {
	final PriceAdapter adapter;
	final View view;
	final int position;
	final ShippingChannel channel;

	FirstChannelSelectListener(PriceAdapter adapter, View view, int position, ShippingChannel channel) {
		this.adapter = adapter;
		this.view = view;
		this.position = position;
		this.channel = channel;
	}
	
	@Override
	public void onClick(View v) {
        adapter.listener.onChannelSelected(view, position, 0, channel);
	}
}
