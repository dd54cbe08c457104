/*
 * Checkout button of the cart fragment: once cart data is loaded, it either opens HtPriceActivity
 * with the selected ids or shows why the selection is not accepted.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.activities.haitao.HtPriceActivity;
import com.ixronex.liangyihui.base.common.ToastHelper;

import java.util.ArrayList;

class CartCheckoutClickListener implements View.OnClickListener {
	final HtCartFragment fragment;
	
	CartCheckoutClickListener(HtCartFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		if (fragment.cartData == null) {
			return;
		}
		String message = fragment.validateSelection();
		// validateSelection returns null for an accepted selection and a message otherwise; the
		// message is shown as a toast and no screen opens.
		if (message == null) {
			ArrayList<String> selectedIds = fragment.getSelectedIds();
			Intent intent = new Intent(fragment.getActivity(), HtPriceActivity.class);
			// The selected ids travel as a string list under the "cart_data" key.
			intent.putStringArrayListExtra("cart_data", selectedIds);
			fragment.startActivity(intent);
		} else {
			ToastHelper.getInstance().showToast(message);
		}
	}
}
