/*
 * Pages balance transactions through BalanceTransTask and appends each page's transactions after
 * those already loaded.
 */
package com.ixronex.liangyihui.activities.list;

import com.ixronex.liangyihui.activities.base.PageCallback;
import com.ixronex.liangyihui.activities.base.PageLoadTask;
import com.ixronex.liangyihui.activities.base.PageLoader;
import com.ixronex.liangyihui.activities.base.PageResult;
import com.ixronex.liangyihui.base.common.ActivityDelegate;
import com.ixronex.liangyihui.model.BalanceTrans;
import com.ixronex.liangyihui.model.BalanceTransPage;
import com.ixronex.liangyihui.tasks.BalanceTransTask;

import java.util.ArrayList;
import java.util.List;

public class RecommendListLoader extends PageLoader<BalanceTransPage> {

	public RecommendListLoader(ActivityDelegate view, PageCallback callback) {
		super(view, callback);
	}

	@Override
	protected PageLoadTask createTask(int pageIndex) {
		// Returns null once the activity is gone, so no transaction request is created.
		return (getActivity() == null) ? null : new BalanceTransTask(
				getActivity(), this, pageIndex);
	}

	@Override
	protected boolean isLastResult(PageResult result) {
		return super.isLastResult(result);
	}

	@Override
	protected BalanceTransPage mergeData(BalanceTransPage src,
			BalanceTransPage add) {
		// Returns a new page: src's transactions, then add's, with noMore from add. For example,
		// 15 transactions plus a page of 15 give 30 transactions.
		BalanceTransPage ret = new BalanceTransPage();
		List<BalanceTrans> list = new ArrayList<BalanceTrans>();
		list.addAll(src.transList);
		list.addAll(add.transList);
		ret.transList = list;
		ret.noMore = add.noMore;
		return ret;
	}
}
