/*
 * On click, runs the action of the banner at index 3 of the fragment's loaded home data through
 * the fragment's utils.
 */
package com.ixronex.liangyihui.activities.home;

import android.view.View;

import com.ixronex.liangyihui.b.a.home.HomeResponse;

class HomeTopItem4ClickListener implements View.OnClickListener {

  final HomeFragment fragment;

  HomeTopItem4ClickListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    // Clicks before home data loads are ignored; after that, banners must hold at least four
    // entries.
    if (fragment.homeData != null) {
      final HomeResponse.Banners.Banner banner = fragment.homeData.banners.banners.get(3);
      // 调度 Banner Action
      fragment.utils.navigate(fragment.getActivity(), banner.action, false);
    }
  }
}
