/*
 * Opens product details when an order row is tapped. The item at the reported position is looked
 * up in the activity's adapter. Only a cart entry starts HtSpuDetailActivity, with the item's sid
 * and image size as extras, and any other row does nothing.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.b.a.cart.Cart;

class OrderItemClickListener implements PriceAdapter2.PriceItemListener {
    final HtOrderDetailActivity activity;

    OrderItemClickListener(HtOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        Object o = activity.adapter.getItem(position);
        if (o instanceof Cart.CartEntry) {
            Cart.CartEntry ci = (Cart.CartEntry)o;
            Intent intent = new Intent();
            intent.setClass(activity, HtSpuDetailActivity.class);
            intent.putExtra("sid", ci.item.sid);
            intent.putExtra("image_size", ci.item.imgSize);
            activity.startActivity(intent);
        }
    }
}
