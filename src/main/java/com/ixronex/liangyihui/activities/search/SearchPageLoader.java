/*
 * Background page task that fetches one page of goods for a keyword through the shared API client
 * and returns that page as its result.
 */
package com.ixronex.liangyihui.activities.search;

import android.app.Activity;

import com.ixronex.liangyihui.activities.base.PageLoadTask;
import com.ixronex.liangyihui.activities.base.PageResult;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.model.GoodsPage;
import com.ixronex.liangyihui.manager.ApiManager;

public class SearchPageLoader extends PageLoadTask {

  private final String keyword;

  public SearchPageLoader(Activity activity, LoadListener listener, int page, String keyword) {

    super(activity, listener, page);

    this.keyword = keyword;
  }

  @Override
  protected PageResult load() {

    // The GoodsPage from fetchResult is returned directly as the PageResult.
    return fetchResult();
  }

  protected GoodsPage fetchResult() {
    GoodsPage result = null;
    try {
      result = ApiManager.getInstance().api.searchGoods(keyword, page);
    } catch (ApiException e) {
      // An ApiException is only printed, and the method then returns null as the page.
      e.printStackTrace();
    }
    return result;
  }

}
