/*
 * Pages recovery goods through RecoveryListTask and joins each new page after the items already
 * loaded.
 */
package com.ixronex.liangyihui.activities.list;

import com.ixronex.liangyihui.activities.base.PageCallback;
import com.ixronex.liangyihui.activities.base.PageLoadTask;
import com.ixronex.liangyihui.activities.base.PageLoader;
import com.ixronex.liangyihui.activities.base.PageResult;
import com.ixronex.liangyihui.base.common.ActivityDelegate;
import com.ixronex.liangyihui.model.RecoveryListPage;
import com.ixronex.liangyihui.tasks.RecoveryListTask;

import java.util.ArrayList;
import java.util.List;

public class ReviewListLoader extends PageLoader<RecoveryListPage> {

	public ReviewListLoader(ActivityDelegate view, PageCallback callback) {
		super(view, callback);
	}

	@Override
	protected PageLoadTask createTask(int pageIndex) {
		// Returns null once the activity is gone; otherwise it builds a task for the requested
		// page index.
		return (getActivity() == null) ? null :
				 new RecoveryListTask(getActivity(), this, pageIndex);
	}

	@Override
	protected boolean isLastResult(PageResult result) {
		return super.isLastResult(result);
	}

	@Override
	protected RecoveryListPage mergeData(RecoveryListPage src,
			RecoveryListPage add) {
		// Returns a new page with src's recovery goods followed by add's, and noMore from add. For
		// example, 10 goods plus a final page of 4 give 14 goods.
		RecoveryListPage ret = new RecoveryListPage();
		List<RecoveryListPage.RecoveryGoods> list = new ArrayList<RecoveryListPage.RecoveryGoods>();
		list.addAll(src.recoveryList);
		list.addAll(add.recoveryList);
		ret.recoveryList = list;
		ret.noMore = add.noMore;
		return ret;
	}
}
