/*
 * Handles the add-to-cart button. When a SKU is resolved, it reports sid, sku and quantity to the
 * chooser's listener and closes the panel; otherwise it toasts about what is still missing.
 */
package com.ixronex.liangyihui.activities.haitao.detail;

import android.view.View;

import com.ixronex.liangyihui.base.common.ToastHelper;

class AddToCartClickListener implements View.OnClickListener {
	final SpecChooser host;

	AddToCartClickListener(SpecChooser host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (host.selectedSku != null) {
			host.listener.onSpecSelected(host.selectedSku.sid,
					host.selectedSku.sku, host.quantity);
			host.dismiss();
		} else {
			// The checks run in the order size, color, width, and a dimension with no options is
			// skipped. The last toast covers the case where every offered dimension is chosen but
			// findSpec resolved no SKU.
			if (host.sizeOptions.length > 0 && host.selectedSize == null) {
				ToastHelper.getInstance().showToast(
						"");
			} else if (host.colorOptions.length > 0
					&& host.selectedColor == null) {
				ToastHelper.getInstance().showToast(
						"");
			} else if (host.widthOptions.length > 0
					&& host.selectedWidth == null) {
				ToastHelper.getInstance().showToast(
						"");
			} else {
				ToastHelper.getInstance().showToast(
						"");
			}
		}
	}
}
