/*
 * Lowers an edit-mode quantity by one on tap. The new value is stored in the adapter's quantities
 * map under the entry id and shown in the holder's number text. A value of 1 or less is left
 * unchanged, so the stepper never drops below 1. The map must hold the entry's id.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

import com.ixronex.liangyihui.b.a.cart.Cart;

class QuantityDecreaseListener implements View.OnClickListener {
    final CartAdapter2 adapter;
    final Cart.CartEntry cartItem;
    final CartAdapter2.CartItemHolder holder;

    QuantityDecreaseListener(CartAdapter2 adapter, Cart.CartEntry cartItem, CartAdapter2.CartItemHolder holder) {
        this.adapter = adapter;
        this.cartItem = cartItem;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int val = adapter.quantities
                .get(cartItem.id);
        if (val > 1) {
            --val;
            adapter.quantities.put(cartItem.id, val);
            holder.numValueText.setText(String.valueOf(val));
        }
    }
}
