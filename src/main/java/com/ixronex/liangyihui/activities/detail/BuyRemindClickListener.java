/*
 * Opens the purchase reminder as a web page when its text is tapped, using the link and title of
 * the reminder in the product's parameters.
 */
package com.ixronex.liangyihui.activities.detail;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.base.common.IntentFactory;
import com.ixronex.liangyihui.model.ProductDetailResponse.ProductDetail.ProductParams;

class BuyRemindClickListener implements View.OnClickListener {
    final ProductParams detailInfo;
    final GoodsDetailView detail;

    BuyRemindClickListener(GoodsDetailView container, final ProductParams detailInfo) {
        this.detail = container;
        this.detailInfo = detailInfo;
    }

    @Override
    public void onClick(View v) {
        // The link and title are read at click time from the params held since binding.
        Intent intent = IntentFactory.createWebViewIntent(detail.context, detailInfo.remind.link, detailInfo.remind.title);
        detail.context.startActivity(intent);
    }
}
