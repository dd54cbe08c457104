/*
 * Handles a tap on a brand row in one of two ways, chosen by the activity's chooseMode flag. In
 * choose mode it returns the whole Brand to the caller as RESULT_OK and closes. Otherwise it opens
 * the goods grid for that brand.
 */
package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixronex.liangyihui.model.Brand;

class BrandListItemClickListener implements AdapterView.OnItemClickListener {
    final BrandListActivity activity;

    BrandListItemClickListener(BrandListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // The tapped position indexes brandAdapter directly, and each item is a BrandLabel that
        // wraps its Brand.
        Brand.BrandLabel label = (Brand.BrandLabel) this.activity.brandAdapter
                .getItem(position);
        if (this.activity.chooseMode) {
            Intent intent = new Intent();
            intent.putExtra("brand", label.brand);
            this.activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return;
        }
        Intent intent = new Intent(activity,
                GoodsGridActivity.class);
        // In browse mode only the brand's code and name are passed, as the extras "brand" and
        // "title".
        intent.putExtra("brand", label.brand.code);
        intent.putExtra("title", label.brand.name);
        activity.startActivity(intent);
    }
}
