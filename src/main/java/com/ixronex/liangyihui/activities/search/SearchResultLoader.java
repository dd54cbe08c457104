/*
 * Page loader for search results: it creates one SearchPageLoader task per page number for the
 * stored keyword and joins each new page onto the goods already loaded.
 */
package com.ixronex.liangyihui.activities.search;

import com.ixronex.liangyihui.activities.base.PageCallback;
import com.ixronex.liangyihui.activities.base.PageLoadTask;
import com.ixronex.liangyihui.activities.base.PageLoader;
import com.ixronex.liangyihui.activities.base.PageResult;
import com.ixronex.liangyihui.model.GoodsPage;
import com.ixronex.liangyihui.base.common.ActivityDelegate;

import java.util.ArrayList;
import java.util.List;

public class SearchResultLoader extends PageLoader<GoodsPage> {

  public String keyword;

  public SearchResultLoader(ActivityDelegate activity, PageCallback pageCallback, String str) {
    super(activity, pageCallback);
    this.keyword = str;
  }

  @Override
  protected PageLoadTask createTask(int pageNo) {
    // Returns null instead of a task once no activity is available.
    return getActivity() != null ? new SearchPageLoader(getActivity(), this, pageNo, keyword) : null;
  }

  @Override
  protected GoodsPage mergeData(GoodsPage data, GoodsPage more) {
    // Builds a new page and leaves both inputs unchanged: 20 loaded goods plus a 10-item page give
    // 30 in order, with noMore taken from the newer page.
    GoodsPage merged = new GoodsPage();
    List<GoodsPage.GoodsBrief> goods = new ArrayList<GoodsPage.GoodsBrief>();
    goods.addAll(data.goods);
    goods.addAll(more.goods);
    merged.goods = goods;
    merged.noMore = more.noMore;
    return merged;
  }

  @Override
  protected boolean isLastResult(PageResult result) {

    // Adds nothing to the base class check.
    return super.isLastResult(result);
  }
}
