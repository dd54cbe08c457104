/*
 * Handles row clicks in HtOrderStateFailedFragment. It looks up the clicked position in
 * fragment.adapter and, only when that item is a Cart.CartEntry, opens HtSpuDetailActivity with
 * the entry's sid and image size.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.b.a.cart.Cart;

class FailedOrderClickListener implements OrderGoodsAdapter.OnItemClickListener {
    final HtOrderStateFailedFragment fragment;
    FailedOrderClickListener(HtOrderStateFailedFragment failedFragment) {
        fragment = failedFragment;
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        Object object = fragment.adapter.getItem(position);
        // The list mixes malls, goods and other rows, so the instanceof check makes a click on any
        // non-goods item do nothing.
        if (object instanceof Cart.CartEntry) {
            Cart.CartEntry cartEntry = (Cart.CartEntry) object;
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), HtSpuDetailActivity.class);
            intent.putExtra("sid", cartEntry.item.sid);
            intent.putExtra("image_size", cartEntry.item.imgSize);
            fragment.startActivity(intent);
        }
    }
}
