/*
 * Search variant of GoodsListLoader that adds a sort order and builds a LoadPageTask, passing
 * sortOrder first and then the same filter fields as the parent.
 */
package com.ixronex.liangyihui.activities.list;

import com.ixronex.liangyihui.base.common.ActivityDelegate;
import com.ixronex.liangyihui.activities.base.PageCallback;
import com.ixronex.liangyihui.activities.base.PageLoadTask;
import com.ixronex.liangyihui.tasks.LoadPageTask;

public class SearchGoodsListLoader extends GoodsListLoader {
	/**
	 * Stays null until setSortOrder is called, and is passed to each task as it stands.
	 */
	private String sortOrder;
	
	public SearchGoodsListLoader(ActivityDelegate activity, PageCallback callback) {
		super(activity, callback);
	}
	
	@Override
	protected PageLoadTask createTask(int page) {
		return getActivity() != null? new LoadPageTask(getActivity(), this, page, sortOrder, categoryId, conditionId, brandId, keyword, onlyAvailable, filtered): null;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}
	
}
