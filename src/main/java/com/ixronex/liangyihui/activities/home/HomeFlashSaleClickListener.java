package com.ixronex.liangyihui.activities.home;

import android.view.View;

import com.ixronex.liangyihui.b.a.home.HomeResponse;

/**
 * 调度闪购点击事件至 Utils
 */
class HomeFlashSaleClickListener implements FlashSalePagerAdapter.ItemClickListener {

  /**
   * The owning fragment, whose utils handle the album action and whose activity is passed as
   * context.
   */
  final HomeFragment fragment;

  HomeFlashSaleClickListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(View view, int position, HomeResponse.Album album) {
    // The position and view are ignored; only the album's action decides what happens, with false
    // passed to navigate.
    fragment.utils.navigate(fragment.getActivity(), album.action, false);
  }
}
