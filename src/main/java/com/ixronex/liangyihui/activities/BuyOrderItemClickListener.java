/*
 * Takes the tapped item from the list itself and, when it is a SellOrder, starts
 * OrderDetailActivity with only its orderId as the key_order_id extra.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixronex.liangyihui.model.SellOrder;

/**
 * Opens the tapped order in OrderDetailActivity (detail mode, by "key_order_id"). The row is read
 * through the list, so header rows of the pull list do not shift the position.
 */
class BuyOrderItemClickListener implements AdapterView.OnItemClickListener {
    final BuyOrderListActivity activity;

    BuyOrderItemClickListener(BuyOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition works with the list's own positions, including any header rows,
        // instead of an index into the adapter's data.
        Object item = parent.getItemAtPosition(position);
        // instanceof is false for null as well, so header rows, footer rows and null items all end
        // the tap here.
        if (!(item instanceof SellOrder)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, OrderDetailActivity.class);
        intent.putExtra("key_order_id", ((SellOrder) item).orderId);
        activity.startActivity(intent);
    }
}
