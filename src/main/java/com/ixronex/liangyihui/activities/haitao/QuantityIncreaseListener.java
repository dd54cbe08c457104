/*
 * Raises an edit-mode quantity by one on tap, then writes it to the quantities map and to the
 * stepper text. Two limits are checked first, and each shows a toast and leaves the value
 * unchanged: a value of 5 is the per-item maximum, and a next value above spec.onHand exceeds
 * stock. With 3 on hand, a value of 3 stops at the stock check, while with 4 on hand a 3 becomes
 * 4.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.b.a.cart.Cart;

class QuantityIncreaseListener implements View.OnClickListener  {
    final CartAdapter2 adapter;
    final Cart.CartEntry cartItem;
    final CartAdapter2.CartItemHolder holder;

    QuantityIncreaseListener(CartAdapter2 adapter, Cart.CartEntry cartItem, CartAdapter2.CartItemHolder holder) {
        this.adapter = adapter;
        this.cartItem = cartItem;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int val = adapter.quantities
                .get(cartItem.id);
        if (val==5) {
            ToastHelper.getInstance().showToast("同件商品一次最多购买5件");
            return;
        }
        if (val + 1 > cartItem.spec.onHand) {
            ToastHelper
                    .getInstance()
                    .showToast("数量达到了此商品的库存量");
            return;
        }
        ++val;
        adapter.quantities.put(cartItem.id, val);
        holder.numValueText.setText(String.valueOf(val));
    }
}
