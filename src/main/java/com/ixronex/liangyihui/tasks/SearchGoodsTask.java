/*
 * A PageLoadTask subclass that searches goods for one keyword, one page per task.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.activities.base.PageLoadTask;
import com.ixronex.liangyihui.activities.base.PageResult;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.manager.ApiManager;

public class SearchGoodsTask extends PageLoadTask {

    /**
     * Fixed for the life of the task, so a new keyword needs a new task starting from whatever
     * page the caller passes.
     */
    private String keyword;

    public SearchGoodsTask(Activity activity, LoadListener callback, int page, String keyword) {
        super(activity, callback, page);
        this.keyword = keyword;
    }

    @Override
    protected PageResult load() {
        try {
            // An ApiException yields a printed trace and null.
            return ApiManager.getInstance().client.searchGoods(keyword, page);
        } catch (ApiException e) {
            e.printStackTrace();

        }
        return null;
    }
}
