/*
 * Forwards a tap on a mall header row to the adapter listener's onItemClick, with the row view and
 * position captured at bind time and id 0.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

class SupplierItemClickListener implements View.OnClickListener {
	final PriceAdapter adapter;
	final View view;
	final int position;

	SupplierItemClickListener(PriceAdapter adapter, View view, int position) {
		this.adapter = adapter;
		this.view = view;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
        adapter.listener.onItemClick(this.view, this.position, 0);
	}
}
