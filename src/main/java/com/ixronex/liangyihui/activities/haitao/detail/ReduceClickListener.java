/*
 * Lowers the shared quantity by one per click, stopping at 1, and updates the quantity button text
 * and the price to match.
 */
package com.ixronex.liangyihui.activities.haitao.detail;

import android.view.View;

class ReduceClickListener implements View.OnClickListener {
	final SpecChooser host;

	ReduceClickListener(SpecChooser host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (host.quantity != 1) {
			host.quantity--;
			host.quantityButton.setText(String.valueOf(host.quantity));
			host.refreshPrice();
		}
	}
}
