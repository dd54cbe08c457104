/*
 * Forwards a tap on the second shipping-channel block to the adapter listener's onChannelSelected.
 * It works like FirstChannelSelectListener and differs only in the channel PriceAdapter hands it.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

import com.ixronex.liangyihui.b.a.cart.ShippingChannel;

class SecondChannelSelectListener implements View.OnClickListener {
	final PriceAdapter adapter;
	final View view;
	final int position;
	final ShippingChannel channel;

	SecondChannelSelectListener(PriceAdapter adapter, View view, int position, ShippingChannel channel) {
		this.adapter = adapter;
		this.view = view;
		this.position = position;
		this.channel = channel;
	}
	
	@Override
	public void onClick(View v) {
        adapter.listener.onChannelSelected(this.view, position, 0, channel);
	}
}
