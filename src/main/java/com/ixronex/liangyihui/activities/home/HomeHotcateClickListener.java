package com.ixronex.liangyihui.activities.home;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.activities.HotcateGridActivity;

/**
 * 点击后打开热门分类页面 HotcateGridActivity
 */
class HomeHotcateClickListener implements View.OnClickListener {

  /**
   * The fragment that owns this listener; its activity is the Intent context and it starts the
   * Intent.
   */
  final HomeFragment fragment;

  HomeHotcateClickListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    // The Intent is built on each click, so each tap opens a new HotcateGridActivity.
    final Intent intent = new Intent(fragment.getActivity(), HotcateGridActivity.class);
    fragment.startActivity(intent);
  }
}
