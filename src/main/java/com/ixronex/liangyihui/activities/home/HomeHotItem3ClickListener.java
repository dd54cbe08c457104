/*
 * On tap, opens the action of the third entry, index 2, of the home data's icon group. This
 * assumes that, once homeData exists, its iconGroup items hold at least three entries.
 */
package com.ixronex.liangyihui.activities.home;

import android.view.View;

import com.ixronex.liangyihui.b.a.home.HomeResponse;

/**
 * Follows the action of hot category 3.
 */
class HomeHotItem3ClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    HomeHotItem3ClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Clicks that come before the home data has loaded do nothing.
        if (fragment.homeData != null) {
            final HomeResponse.Album album = fragment.homeData.iconGroup.items.get(2);
            fragment.utils.navigate(fragment.getActivity(), album.action, false);
        }
    }
}
