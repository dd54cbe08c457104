/*
 * Opens the action of the banner under the pager's current item through the fragment's
 * utils.navigate. Both the pager position and the adapter's banner list are read at tap time, so
 * later data changes are seen.
 */
package com.ixronex.liangyihui.activities.home;

import com.ixronex.liangyihui.b.a.home.HomeResponse;

/**
 * Follows the action of the banner the pager shows.
 */
class HomeBannerClickListener implements BannerPageAdapter.BannerClickCallback {

    final HomeFragment fragment;
    final BannerPageAdapter adapter;

    HomeBannerClickListener(HomeFragment fragment, BannerPageAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onBannerClick() {
        // The pager position is virtual; getBanner wraps it onto the banner list.
        HomeResponse.Tabs.Tab banner = adapter.getBanner(fragment.bannerPager.getCurrentItem());
        fragment.utils.navigate(fragment.getActivity(), banner.action, false);
    }
}
