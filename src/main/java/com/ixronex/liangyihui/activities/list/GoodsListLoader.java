/*
 * Pages through goods lists using the filter values held in its fields. The caller sets category,
 * condition, brand, keyword and the two flags. Each later createTask call passes their current
 * values to a LoadTabPageTask for the requested page, and mergeData appends each new page to the
 * goods gathered so far.
 */
package com.ixronex.liangyihui.activities.list;

import com.ixronex.liangyihui.activities.base.PageCallback;
import com.ixronex.liangyihui.activities.base.PageLoadTask;
import com.ixronex.liangyihui.activities.base.PageLoader;
import com.ixronex.liangyihui.activities.base.PageResult;
import com.ixronex.liangyihui.base.common.ActivityDelegate;
import com.ixronex.liangyihui.model.GoodsPage;
import com.ixronex.liangyihui.tasks.LoadTabPageTask;

import java.util.ArrayList;
import java.util.List;

public class GoodsListLoader extends PageLoader<GoodsPage> {
	/**
	 * -1 is the starting value for each filter id, matching the id of the catch-all entries in the
	 * default filter options.
	 */
	protected int categoryId = -1;
	protected int conditionId = -1;
	protected int brandId = -1;
	protected String keyword;
	protected boolean filtered; 
	
	protected boolean onlyAvailable;
	
	public GoodsListLoader(ActivityDelegate activity, PageCallback callback ) {
		super(activity, callback);
	}
	
	@Override
	protected PageLoadTask createTask(int page) {
		// Returns null instead of a task when no activity is available.
		return getActivity() != null? new LoadTabPageTask(getActivity(), this, page, categoryId, conditionId, brandId, keyword, onlyAvailable, filtered): null;
	}
	
	@Override
	protected GoodsPage mergeData(GoodsPage oldPage, GoodsPage curPage) {
		GoodsPage result = new GoodsPage();
		List<GoodsPage.GoodsBrief> srcList = new ArrayList<GoodsPage.GoodsBrief>();
		srcList.addAll(oldPage.goods);
		srcList.addAll(curPage.goods);
		result.goods = srcList;
		result.noMore = curPage.noMore;
		return result;
	}
	
	public void setOnlyAvailable(boolean onlyAvailable) {
		this.onlyAvailable = onlyAvailable;
	}
	
	@Override
	protected boolean isLastResult(PageResult result) {
		return super.isLastResult(result);
	}
	
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
	
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setFiltered(boolean filtered) {
		this.filtered = filtered;
	}
	
	public void setConditionId(int condition) {
		this.conditionId = condition;
	}
	
	public void setBrandId(int brand) {
		this.brandId = brand;
	}
}
