package com.ixronex.liangyihui.activities;

import android.content.DialogInterface;
import android.database.Cursor;

import com.ixronex.liangyihui.provider.CartGoodsColumns;
import com.ixronex.liangyihui.provider.CartGoodsProvider;

/**
 * Confirms a cart deletion by looking up the goods ID at the saved position when the button is
 * pressed.
 */
class CartDeleteConfirmListener implements DialogInterface.OnClickListener {
    final CartItemActionListener owner;
    final int position;

    CartDeleteConfirmListener(CartItemActionListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // The cursor is fetched at click time, so a cart reloaded while the dialog is open may
        // change which row sits at this position.
        Cursor localCursor = owner.fragment.adapter.getCursor();
        localCursor.moveToPosition(position);
        CartGoodsProvider.removeGoods(owner.fragment.getActivity(),
                localCursor.getInt(localCursor.getColumnIndex(CartGoodsColumns.goodsIdColumn.name)));
    }
}
