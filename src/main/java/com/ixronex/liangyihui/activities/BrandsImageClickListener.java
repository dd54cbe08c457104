/*
 * Starts BrandListActivity from the sell fragment with no extras, so the list opens just as it
 * does from the more cell of the brand grid.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;

/**
 * The picture of brand logos: the A-Z list of the brands taken for sale.
 */
class BrandsImageClickListener implements View.OnClickListener {

    final SellFragment fragment;

    BrandsImageClickListener(SellFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), BrandListActivity.class));
    }
}
