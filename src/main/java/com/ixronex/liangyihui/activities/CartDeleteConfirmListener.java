/*
 * Positive button of the cart delete dialog. It reads the confirmed row's goods id from the
 * adapter's current cursor and removes those goods through CartGoodsProvider.
 */
package com.ixronex.liangyihui.activities;

import android.content.DialogInterface;
import android.database.Cursor;

import com.ixronex.liangyihui.provider.CartGoodsColumns;
import com.ixronex.liangyihui.provider.CartGoodsProvider;

class CartDeleteConfirmListener implements DialogInterface.OnClickListener {
    final CartItemActionListener owner;
    /**
     * Cursor row captured when the dialog was built; the cursor itself is fetched again at click
     * time.
     */
    final int position;

    CartDeleteConfirmListener(CartItemActionListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Cursor cursor = owner.fragment.adapter.getCursor();
        // The adapter's cursor is shared, so it must be moved to the stored row before the goods
        // id column is read.
        cursor.moveToPosition(position);
        CartGoodsProvider.removeGoods(owner.fragment.getActivity(),
                cursor.getInt(cursor.getColumnIndex(CartGoodsColumns.goodsIdColumn.name)));
    }
}
