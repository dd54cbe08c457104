/*
 * On tap, opens the action of the second entry, index 1, of the home data's icon group. This
 * assumes that, once homeData exists, its iconGroup items hold at least two entries.
 */
package com.ixronex.liangyihui.activities.home;

import android.view.View;

import com.ixronex.liangyihui.b.a.home.HomeResponse;

/**
 * Follows the action of hot category 2.
 */
class HomeHotItem2ClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    HomeHotItem2ClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Clicks that come before the home data has loaded do nothing.
        if (fragment.homeData != null) {
            final HomeResponse.Album album = fragment.homeData.iconGroup.items.get(1);
            fragment.utils.navigate(fragment.getActivity(), album.action, false);
        }
    }
}
