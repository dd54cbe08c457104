/*
 * Moves the recommend pager back one page, computed from the item it shows at tap time, so each
 * tap steps exactly one page.
 */
package com.ixronex.liangyihui.activities.home;

import android.view.View;

/**
 * The left arrow of the recommend pager shows the previous page.
 */
class HomeRecommendLeftClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    HomeRecommendLeftClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.recommendPager.setCurrentItem(fragment.recommendPager.getCurrentItem() - 1);
    }
}
