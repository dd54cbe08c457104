/*
 * Raises the SpecChooser's shared quantity by one per click, capped at 5 and at the resolved SKU's
 * onHand stock, then updates the quantity button text and the price.
 */
package com.ixronex.liangyihui.activities.haitao.detail;

import android.view.View;

import com.ixronex.liangyihui.base.common.ToastHelper;

class AddClickListener implements View.OnClickListener {
	final SpecChooser host;

	AddClickListener(SpecChooser host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (host.quantity == 5) {
			ToastHelper.getInstance().showToast(
					"");
		} else if (host.selectedSku != null) {
			// With onHand 3 and quantity 3, the toast includes the stock count and quantity stays
			// at 3; with no SKU resolved, the click does nothing.
			if (host.quantity + 1 > host.selectedSku.onHand) {
				ToastHelper.getInstance().showToast(
						"" + host.selectedSku.onHand
								+ "");
			} else {
				host.quantity++;
				host.quantityButton.setText(String.valueOf(host.quantity));
				host.refreshPrice();
			}
		}
	}
}
