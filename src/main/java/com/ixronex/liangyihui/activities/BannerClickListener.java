/*
 * Reads the fragment's charityInfo when the tap happens and opens its webUrl in the web screen,
 * titled with its webTitle.
 */
package com.ixronex.liangyihui.activities;

import android.text.TextUtils;
import android.view.View;

import com.ixronex.liangyihui.base.common.IntentFactory;

/**
 * Opens the web page of the list's charity banner; a banner without a page does nothing.
 */
class BannerClickListener implements View.OnClickListener {
    final SimpleGoodsGridFragment fragment;

    BannerClickListener(SimpleGoodsGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A null charityInfo and an empty or null webUrl both end the tap here without starting
        // anything.
        if (fragment.charityInfo != null && !TextUtils.isEmpty(fragment.charityInfo.webUrl)) {
            fragment.startActivity(IntentFactory.createWebViewIntent(fragment.getActivity(),
                    fragment.charityInfo.webUrl, fragment.charityInfo.webTitle));
        }
    }
}
