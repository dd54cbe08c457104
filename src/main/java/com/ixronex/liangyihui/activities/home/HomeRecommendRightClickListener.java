/*
 * Moves the recommend pager forward one page, computed from the item it shows at tap time, so each
 * tap steps exactly one page.
 */
package com.ixronex.liangyihui.activities.home;

import android.view.View;

/**
 * The right arrow of the recommend pager shows the next page.
 */
class HomeRecommendRightClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    HomeRecommendRightClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.recommendPager.setCurrentItem(fragment.recommendPager.getCurrentItem() + 1);
    }
}
