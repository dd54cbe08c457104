/*
 * Starts BrandListActivity from the sell fragment. StandardBrandsClickListener starts the same
 * screen for the 全部品牌 entry.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;

/**
 * Third sell standard (brands): the A-Z list of the brands taken for sale.
 */
class Standard3ClickListener implements View.OnClickListener {

    final SellFragment fragment;

    Standard3ClickListener(SellFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), BrandListActivity.class));
    }
}
