/*
 * Goods grid that shows search results for the title passed in its arguments, builds a
 * SearchResultLoader for that title, and reports page start and end to a page tracker while it is
 * visible.
 */
package com.ixronex.liangyihui.activities.search;

import android.os.Bundle;
import android.view.View;

import com.ixronex.liangyihui.activities.SimpleGoodsGridFragment;
import com.ixronex.liangyihui.activities.base.PageLoader;
import com.ixronex.liangyihui.base.activities.BaseActivity;

public class SearchGridFragment extends SimpleGoodsGridFragment {

  protected String searchTitle;

  @Override
  protected void initData() {
    searchTitle = getArguments().getString("search_title");
    // For a search title of tea the heading becomes "tea"的搜索结果; a missing argument puts the text
    // null inside the quotes.
    title = "\"" + searchTitle + "\"的搜索结果";
  }

  /**
   * 设定搜索结果为空时显示的文字
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    statusView.setEmptyText("搜索结果为空");
  }

  @Override
  public PageLoader createLoader() {
    // The host activity must be a BaseActivity, otherwise this cast throws ClassCastException.
    return new SearchResultLoader(((BaseActivity) getActivity()).getDelegate(), this, searchTitle);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Paired with trackPageEnd in onPause under the same page name.
    com.analytics.agent.PageTracker.trackPageStart("goods_search");
  }

  @Override
  public void onPause() {
    super.onPause();
    com.analytics.agent.PageTracker.trackPageEnd("goods_search");
  }

}
