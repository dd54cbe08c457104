/*
 * Order state callbacks for the cart fragment: a load hands the cart to setCartData, and an update
 * either shows the failure as a toast or stores the cart and leaves edit mode.
 */
package com.ixronex.liangyihui.activities;

import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.b.a.cart.Cart;
import com.ixronex.liangyihui.manager.OrderStateManager.OrderStateListener;

class CartSubmitCallback implements OrderStateListener {
	final HtCartFragment fragment;
	
	CartSubmitCallback(HtCartFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReset() {
	}

	@Override
	public void onLoaded(Cart cart) {
		fragment.setCartData(cart, true);
	}

	@Override
	public void onUpdated(Cart cart) {
		// On failure, cartData and edit mode are left unchanged.
		if (cart == null) {
			ToastHelper.getInstance().showToast("提交失败，请重试！");
			return;
		}
		if (!cart.ok) {
			ToastHelper.getInstance().showToast(cart.message);
			return;
		}
		fragment.cartData = cart;
		fragment.exitEditMode();
	}

	@Override
	public void onPaid(Cart cart) {
	}

}
