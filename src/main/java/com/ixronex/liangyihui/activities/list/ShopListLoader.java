/*
 * Pages task items through TaskListTask and appends each new page's items to those already loaded.
 */
package com.ixronex.liangyihui.activities.list;

import com.ixronex.liangyihui.activities.base.PageCallback;
import com.ixronex.liangyihui.activities.base.PageLoadTask;
import com.ixronex.liangyihui.activities.base.PageLoader;
import com.ixronex.liangyihui.activities.base.PageResult;
import com.ixronex.liangyihui.base.common.ActivityDelegate;
import com.ixronex.liangyihui.model.TaskListPage;
import com.ixronex.liangyihui.tasks.TaskListTask;

import java.util.ArrayList;
import java.util.List;

public class ShopListLoader extends PageLoader<TaskListPage> {

	public ShopListLoader(ActivityDelegate presenter,
			PageCallback callback) {
		super(presenter, callback);
	}

	@Override
	protected PageLoadTask createTask(int pageIndex) {
		// Returns null once the activity is gone, so no task request is created.
		return (getActivity() == null) ? null
				: new TaskListTask(getActivity(), this, pageIndex);
	}

	@Override
	protected boolean isLastResult(PageResult result) {
		return super.isLastResult(result);
	}

	@Override
	protected TaskListPage mergeData(TaskListPage src,
			TaskListPage add) {
		// Returns a new page: src's tasks, then add's, with noMore from add. For example, 20 tasks
		// plus a page of 6 give 26 tasks.
		TaskListPage ret = new TaskListPage();
		List<TaskListPage.TaskItem> list = new ArrayList<TaskListPage.TaskItem>();
		list.addAll(src.taskList);
		list.addAll(add.taskList);
		ret.taskList = list;
		ret.noMore = add.noMore;
		return ret;
	}
}
