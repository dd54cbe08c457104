/*
 * Pages banner goods through BannerGoodsTask and appends each new page's SPU items to those
 * already loaded.
 */
package com.ixronex.liangyihui.activities.list;

import com.ixronex.liangyihui.activities.base.PageCallback;
import com.ixronex.liangyihui.activities.base.PageLoadTask;
import com.ixronex.liangyihui.activities.base.PageLoader;
import com.ixronex.liangyihui.activities.base.PageResult;
import com.ixronex.liangyihui.base.common.ActivityDelegate;
import com.ixronex.liangyihui.model.BannerGoodsPage;
import com.ixronex.liangyihui.tasks.BannerGoodsTask;

import java.util.ArrayList;
import java.util.List;

public class ProductListLoader extends PageLoader<BannerGoodsPage> {

	public ProductListLoader(ActivityDelegate presenter, PageCallback callback) {
		super(presenter, callback);
	}

	@Override
	protected PageLoadTask createTask(int pageIndex) {
		// Returns null once the activity is gone, so no request is built for a released screen.
		return (getActivity() == null) ? null : new BannerGoodsTask(
				getActivity(), this, pageIndex);
	}

	@Override
	protected boolean isLastResult(PageResult result) {
		return super.isLastResult(result);
	}

	@Override
	protected BannerGoodsPage mergeData(BannerGoodsPage src, BannerGoodsPage add) {
		// Returns a new page with src's items first and add's after, and noMore from add. For
		// example, 20 items plus a final page of 8 give 28 items with that page's noMore.
		BannerGoodsPage ret = new BannerGoodsPage();
		List<BannerGoodsPage.SpuItem> list = new ArrayList<BannerGoodsPage.SpuItem>();
		list.addAll(src.spuList);
		list.addAll(add.spuList);
		ret.spuList = list;
		ret.noMore = add.noMore;
		return ret;
	}
}
