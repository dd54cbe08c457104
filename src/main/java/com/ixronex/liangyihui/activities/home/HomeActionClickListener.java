/*
 * Any click on the attached view asks the fragment's homeListener to refresh, whichever view was
 * clicked.
 */
package com.ixronex.liangyihui.activities.home;

import android.view.View;

class HomeActionClickListener implements View.OnClickListener {

  final HomeFragment fragment;

  HomeActionClickListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.homeListener.onHomeRefresh();
  }
}
