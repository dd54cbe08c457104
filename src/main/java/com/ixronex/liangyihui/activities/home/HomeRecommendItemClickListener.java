/*
 * Opens the action of the tapped recommended product through the fragment's utils. Only the
 * product passed in by the adapter is used, not the view or position.
 */
package com.ixronex.liangyihui.activities.home;

import android.view.View;

import com.ixronex.liangyihui.b.a.home.HomeResponse;

/**
 * Follows the action of a recommended product.
 */
class HomeRecommendItemClickListener implements RecommendPageAdapter.ItemClickListener {

    final HomeFragment fragment;

    HomeRecommendItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position, HomeResponse.Product product) {
        fragment.utils.navigate(fragment.getActivity(), product.action, false);
    }
}
