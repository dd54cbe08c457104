/*
 * Starts BrandListActivity with no extras, the same screen that Standard3ClickListener opens for
 * the third standard.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;

/**
 * "全部品牌": the A-Z list of the brands taken for sale.
 */
class StandardBrandsClickListener implements View.OnClickListener {

    final SellFragment fragment;

    StandardBrandsClickListener(SellFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), BrandListActivity.class));
    }
}
