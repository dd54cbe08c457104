/*
 * Builds a GoodsListPageTask for each page index and joins each new page onto the pages already
 * loaded. Both steps are supplied through PageLoader's overridable methods.
 */
package com.ixronex.liangyihui.activities.list;

import com.ixronex.liangyihui.activities.base.PageCallback;
import com.ixronex.liangyihui.activities.base.PageLoadTask;
import com.ixronex.liangyihui.activities.base.PageLoader;
import com.ixronex.liangyihui.activities.base.PageResult;
import com.ixronex.liangyihui.base.common.ActivityDelegate;
import com.ixronex.liangyihui.model.GoodsItem;
import com.ixronex.liangyihui.model.GoodsListPage2;
import com.ixronex.liangyihui.tasks.GoodsListPageTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the user's consigned goods (GoodsListPage2) for MsGoodsListFragment, despite the name.
 */
public class CouponListLoader extends PageLoader<GoodsListPage2> {

	public CouponListLoader(ActivityDelegate presenter,
			PageCallback callback) {
		super(presenter, callback);
	}

	@Override
	protected PageLoadTask createTask(int pageIndex) {
		// When the delegate's activity is gone this returns null instead of a task, so no request
		// is created for a released screen.
		return (getActivity() == null) ? null
				: new GoodsListPageTask(getActivity(), this, pageIndex);
	}

	@Override
	protected boolean isLastResult(PageResult result) {
		return super.isLastResult(result);
	}

	@Override
	protected GoodsListPage2 mergeData(GoodsListPage2 src,
			GoodsListPage2 add) {
		// Returns a new page rather than changing src: src's goods come first, then add's, and
		// noMore comes from the newer page. For example, 20 loaded goods plus a page of 10 marked
		// noMore give 30 goods with noMore set.
		GoodsListPage2 ret = new GoodsListPage2();
		List<GoodsItem> list = new ArrayList<GoodsItem>();
		list.addAll(src.goods);
		list.addAll(add.goods);
		ret.goods = list;
		ret.noMore = add.noMore;
		return ret;
	}
}
