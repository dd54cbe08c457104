package com.ixronex.liangyihui.activities.home;

import android.view.View;

import com.ixronex.liangyihui.b.a.home.HomeResponse;

/**
 * 调度图片、tag 点击事件至 Utils
 */
class HomeNewItemClickListener implements HomeNewItemAdapter.OnItemActionListener {

  /**
   * The owning fragment that all three callbacks route through.
   */
  final HomeFragment fragment;

  HomeNewItemClickListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(View view, int position, HomeResponse.Section section) {
    // A tap on the section image runs the action of the section's album.
    fragment.utils.navigate(fragment.getActivity(), section.album.action, false);
  }

  @Override
  public void onTagClick(View view, int position, HomeResponse.Product product) {
    // A tap on a product in the inner list runs that product's own action, not the album's; the
    // closing "more" cell has no action of its own and runs its album's.
    if (product instanceof HomeResponse.AlbumFooter) {
      fragment.utils.navigate(fragment.getActivity(), ((HomeResponse.AlbumFooter) product).album.action, false);
      return;
    }
    fragment.utils.navigate(fragment.getActivity(), product.action, false);
  }

  @Override
  public void onItemLongClick(View view, int position, HomeResponse.Section section) {
    // A long press runs the same album action as a normal tap.
    fragment.utils.navigate(fragment.getActivity(), section.album.action, false);
  }
}
