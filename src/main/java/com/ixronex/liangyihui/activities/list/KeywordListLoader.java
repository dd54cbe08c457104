/*
 * Pages search results for one keyword through LoadKeywordListTask, appending each page's SPU
 * items to the items loaded before.
 */
package com.ixronex.liangyihui.activities.list;

import com.ixronex.liangyihui.activities.base.PageCallback;
import com.ixronex.liangyihui.activities.base.PageLoadTask;
import com.ixronex.liangyihui.activities.base.PageLoader;
import com.ixronex.liangyihui.activities.base.PageResult;
import com.ixronex.liangyihui.base.common.ActivityDelegate;
import com.ixronex.liangyihui.model.BannerGoodsPage;
import com.ixronex.liangyihui.tasks.LoadKeywordListTask;

import java.util.ArrayList;
import java.util.List;

public class KeywordListLoader extends PageLoader<BannerGoodsPage> {

	/**
	 * Set only in the constructor, so every page a loader requests uses the same keyword.
	 */
	private String keyword;

	public KeywordListLoader(ActivityDelegate presenter,
			PageCallback callback, String keyword) {
		super(presenter, callback);
		this.keyword = keyword;
	}

	@Override
	protected PageLoadTask createTask(int pageIndex) {
		// Returns null once the activity is gone; otherwise the task carries the page index and
		// the keyword.
		return (getActivity() == null) ? null
				: new LoadKeywordListTask(getActivity(), this, pageIndex,
						keyword);
	}

	@Override
	protected boolean isLastResult(PageResult result) {
		return super.isLastResult(result);
	}

	@Override
	protected BannerGoodsPage mergeData(BannerGoodsPage src,
			BannerGoodsPage add) {
		// Returns a new page holding src's items followed by add's, with noMore from add. For
		// example, 20 items plus a page of 5 gives 25 items.
		BannerGoodsPage ret = new BannerGoodsPage();
		List<BannerGoodsPage.SpuItem> list = new ArrayList<BannerGoodsPage.SpuItem>();
		list.addAll(src.spuList);
		list.addAll(add.spuList);
		ret.spuList = list;
		ret.noMore = add.noMore;
		return ret;
	}
}
