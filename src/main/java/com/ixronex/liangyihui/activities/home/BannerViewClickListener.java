/*
 * Forwards a tap on any banner page to the adapter's clickCallback. The callback is read at tap
 * time, so one set later still takes effect, and a tap with none set is ignored.
 */
package com.ixronex.liangyihui.activities.home;

import android.view.View;

/**
 * A tap on a banner page; the adapter's callback works out which banner is shown.
 */
class BannerViewClickListener implements View.OnClickListener {

    final BannerPageAdapter adapter;

    BannerViewClickListener(BannerPageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.clickCallback != null) {
            adapter.clickCallback.onBannerClick();
        }
    }
}
