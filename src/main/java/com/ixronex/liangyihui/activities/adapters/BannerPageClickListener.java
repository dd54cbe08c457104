/*
 * Forwards every click to the onClick of the given adapter's listener field, without passing on
 * the clicked view.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.view.View;

class BannerPageClickListener implements android.view.View.OnClickListener {
    final BannerPageAdapter adapter;
    BannerPageClickListener(BannerPageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onClick();
    }
}
