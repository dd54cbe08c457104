package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixronex.liangyihui.model.Brand;

/**
 * In choose mode, returns the brand object as the result; otherwise opens the goods grid with its
 * code and name.
 */
class BrandListItemClickListener implements AdapterView.OnItemClickListener {
    final BrandListActivity activity;

    BrandListItemClickListener(BrandListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
            int paramInt, long paramLong) {
        Brand.BrandLabel localBrandLabel = (Brand.BrandLabel) this.activity.brandAdapter
                .getItem(paramInt);
        // The result uses -1, which is RESULT_OK.
        if (this.activity.chooseMode) {
            Intent localIntent2 = new Intent();
            localIntent2.putExtra("brand", localBrandLabel.brand);
            this.activity.setResult(-1, localIntent2);
            activity.finish();
            return;
        }
        Intent localIntent1 = new Intent(activity,
                GoodsGridActivity.class);
        localIntent1.putExtra("brand", localBrandLabel.brand.code);
        localIntent1.putExtra("title", localBrandLabel.brand.name);
        activity.startActivity(localIntent1);
    }
}
