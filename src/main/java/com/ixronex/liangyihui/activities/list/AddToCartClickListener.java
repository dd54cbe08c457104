/*
 * Routes taps on a GoodsBuyPanel's add-to-cart view: if the panel's inOtherCart flag is set it
 * shows a toast message, otherwise it calls the panel's AddToCartListener.
 */
package com.ixronex.liangyihui.activities.list;

import android.view.View;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.common.ToastHelper;

class AddToCartClickListener implements View.OnClickListener {
	final GoodsBuyPanel panel;

	AddToCartClickListener(GoodsBuyPanel buyPanel) {
		panel = buyPanel;
	}

	@Override
	public void onClick(View v) {
		if(panel.inOtherCart) {
			ToastHelper.getInstance().showToast(panel.context.getResources().getString(R.string.detail_has_chance_message_text));
		} else {
			panel.listener.onAddToCart();
		}
	}
	
}
