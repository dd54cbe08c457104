/*
 * Opens CouponListActivity from HtPriceActivity with "from_new_order" set to true. It uses request
 * code 3, so any result comes back to HtPriceActivity's onActivityResult under that code.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.activities.CouponListActivity;

class CouponListClickListener implements View.OnClickListener {
    final HtPriceActivity activity;

    CouponListClickListener(HtPriceActivity htPriceActivity) {
        activity = htPriceActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, CouponListActivity.class);
        intent.putExtra("from_new_order", true);
        activity.startActivityForResult(intent, 3);
    }
}
