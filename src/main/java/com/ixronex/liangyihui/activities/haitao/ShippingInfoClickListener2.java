/*
 * On tap, opens a web view activity built by IntentFactory that shows the international shipping
 * fee article under a matching title, launched from the order detail screen.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.base.common.IntentFactory;

class ShippingInfoClickListener2 implements View.OnClickListener {
    final HtOrderDetailActivity activity;

    ShippingInfoClickListener2(HtOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = IntentFactory
                .createWebViewIntent(
                        activity,
                        "http://articles.example/international-shipping-fee",
                        "国际运费说明");
        activity.startActivity(intent);
    }
}
