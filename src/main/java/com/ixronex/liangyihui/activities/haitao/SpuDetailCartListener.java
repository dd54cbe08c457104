/*
 * Keeps the cart badge on the goods detail screen in step with cart state changes. A reset always
 * refreshes it, and a load or update refreshes it only for a non-null, ok cart. onPaid also
 * reports the result of adding to the bag with a toast.
 */
package com.ixronex.liangyihui.activities.haitao;

import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.manager.OrderStateManager;
import com.ixronex.liangyihui.b.a.cart.Cart;

class SpuDetailCartListener implements OrderStateManager.OrderStateListener {
	final HtSpuDetailActivity activity;
	SpuDetailCartListener(HtSpuDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReset() {
		activity.updateCartBadge();
	}

	@Override
	public void onLoaded(Cart cart) {
		if (cart != null
				&& cart.ok) {
            activity.updateCartBadge();
		}
	}

	@Override
	public void onPaid(Cart cart) {
		// A null cart means the add failed and a retry is suggested; a cart that is not ok shows
		// its own message instead.
		if (cart == null) {
			ToastHelper.getInstance().showToast("加入购物袋失败，请重试！");
		} else {
			if (!cart.ok) {
				ToastHelper.getInstance().showToast(cart.message);
			} else {
                activity.updateCartBadge();
				ToastHelper.getInstance().showToast("成功放入购物袋");
			}
		}
	}

	@Override
	public void onUpdated(Cart cart) {
		if (cart != null
				&& cart.ok) {
            activity.updateCartBadge();
		}
	}
}
