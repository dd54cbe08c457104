/*
 * Routes the two cart row actions from XzCartAdapter. A row tap opens a confirm dialog backed by
 * CartDeleteConfirmListener and CartDeleteCancelListener. The operation button starts
 * CheckoutOrderTask for that row's goods. Both paths find the row's goods id in the same cursor
 * column.
 */
package com.ixronex.liangyihui.activities;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;

import com.ixronex.liangyihui.activities.adapters.XzCartAdapter;
import com.ixronex.liangyihui.base.dialog.DialogHelper;
import com.ixronex.liangyihui.provider.CartGoodsColumns;
import com.ixronex.liangyihui.model.ProductDetailResponse;
import com.ixronex.liangyihui.tasks.CheckoutOrderTask;

/**
 * Handles cart row actions; position is used as a cursor position in the adapter's current cursor.
 */
class CartItemActionListener implements XzCartAdapter.CartActionListener {
    final XzCartFragment fragment;

    CartItemActionListener(XzCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage("确定删除?");
        // Only the position goes to the confirm listener, so the goods id is looked up when the
        // user confirms, not when the dialog opens.
        builder.setPositiveButton("确定", new CartDeleteConfirmListener(this, position));
        builder.setNegativeButton("取消", new CartDeleteCancelListener(this));
        DialogHelper.showDialog(builder.create());
    }

    @Override
    public void onOperationClick(View view, int position, long id) {
        // The cursor is shared with the adapter, so it has to be moved to the tapped row before
        // the id is read.
        Cursor cursor = fragment.adapter.getCursor();
        cursor.moveToPosition(position);
        int goodsId = cursor.getInt(cursor.getColumnIndex(CartGoodsColumns.goodsIdColumn.name));
        // The order is created from the goods id alone; the host activity opens it (onResult of
        // CheckoutOrderTask.Callback).
        ProductDetailResponse.ProductDetail goods = new ProductDetailResponse.ProductDetail();
        // Only id is set on this detail object; all its other fields keep their default values.
        goods.id = goodsId;
        new CheckoutOrderTask(fragment.getActivity(),"下单中...",
                goods).execute(new Void[0]);
    }
}
