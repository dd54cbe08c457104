/*
 * Opens a web view screen from HtPriceActivity through IntentFactory.createWebViewIntent with the
 * local id and cname. It builds the same intent as PriceChatClickListener and
 * PriceServiceClickListener.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.base.common.IntentFactory;

class PriceSupportClickListener implements View.OnClickListener {
    final HtPriceActivity activity;
    PriceSupportClickListener(HtPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String id = "";
        String cname = "";
        Intent intent = IntentFactory.createWebViewIntent(activity, id, cname);
        activity.startActivity(intent);
    }
}
