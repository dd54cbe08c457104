/*
 * Reads the fragment's home data afresh on each click, so it acts only once that data has been
 * set, and passes false to navigate.
 */
package com.ixronex.liangyihui.activities.home;

import android.view.View;

import com.ixronex.liangyihui.b.a.home.HomeResponse;

/**
 * 点击后调度第一个 Album 的 Action 至 Utils
 */
class HomeFlashSaleFirstClickListener implements View.OnClickListener {

  final HomeFragment fragment;

  HomeFlashSaleFirstClickListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    // Before home data is loaded a click does nothing; once it is loaded, iconGroup.items must
    // hold at least one album or get(0) throws.
    if (fragment.homeData != null) {
      final HomeResponse.Album album = fragment.homeData.iconGroup.items.get(0);
      fragment.utils.navigate(fragment.getActivity(), album.action, false);
    }
  }
}
