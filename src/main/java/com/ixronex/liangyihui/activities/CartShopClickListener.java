/*
 * Opens the goods grid from the cart with no brand or title extras. It is started through the
 * fragment with a plain startActivity, so no result comes back.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;

class CartShopClickListener implements View.OnClickListener {
    final XzCartFragment fragment;

    CartShopClickListener(XzCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), GoodsGridActivity.class);
        fragment.startActivity(intent);
    }
}
