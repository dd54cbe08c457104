/*
 * Forwards a tap on a price row's question icon to the adapter listener's onShippingInfoClick,
 * with the row view, its position and id 0.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

class ShippingInfoClickListener implements View.OnClickListener {
	final PriceAdapter adapter;
	final View view;
	final int position;

	ShippingInfoClickListener(PriceAdapter adapter, View view, int position) {
		this.adapter = adapter;
		this.view = view;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
        adapter.listener.onShippingInfoClick(this.view, this.position, 0);
	}
}
