/*
 * Negative button of the cart delete dialog. It does nothing, so the row stays in the cart and the
 * dialog simply closes.
 */
package com.ixronex.liangyihui.activities;

import android.content.DialogInterface;

class CartDeleteCancelListener implements DialogInterface.OnClickListener {
    final CartItemActionListener owner;

    CartDeleteCancelListener(CartItemActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
