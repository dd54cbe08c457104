/*
 * Opens a web view screen from HtPriceActivity through IntentFactory.createWebViewIntent with the
 * local id and cname. It builds the same intent as PriceChatClickListener and
 * PriceSupportClickListener.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.base.common.IntentFactory;

class PriceServiceClickListener implements View.OnClickListener {
    final HtPriceActivity activity;
    PriceServiceClickListener(HtPriceActivity activity) {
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
