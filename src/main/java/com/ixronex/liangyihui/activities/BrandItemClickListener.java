/*
 * Looks the tapped cell up in the brand adapter and starts one of two screens from the hot
 * category activity, depending on the cell's iconIndex.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A hot brand opens the goods list of that brand; the last cell ("more") opens the A-Z brand list.
 * A brand's icon index is its brand code.
 */
class BrandItemClickListener implements AdapterView.OnItemClickListener {
    final HotcateGridActivity activity;
    final HotcateGridActivity.BrandAdapter adapter;

    BrandItemClickListener(HotcateGridActivity activity, HotcateGridActivity.BrandAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HotcateGridActivity.Brand brand = (HotcateGridActivity.Brand) adapter.getItem(position);
        Intent intent = new Intent();
        // An iconIndex of 0 marks the more cell, which opens BrandListActivity with no extras. Any
        // other value, say 5, opens GoodsGridActivity with brand 5 and the brand's name as title.
        if (brand.iconIndex == 0) {
            intent.setClass(activity, BrandListActivity.class);
        } else {
            intent.setClass(activity, GoodsGridActivity.class);
            // The brand extra is put as an int, so the goods grid must read it with an int getter.
            intent.putExtra("brand", brand.iconIndex);
            intent.putExtra("title", brand.name);
        }
        activity.startActivity(intent);
    }
}
