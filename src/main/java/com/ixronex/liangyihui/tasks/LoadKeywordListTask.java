package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.activities.base.PageLoadTask;
import com.ixronex.liangyihui.activities.base.PageResult;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.manager.ApiManager;

/**
 * Loads one page of the haitao products listed under a keyword (the list's alias).
 */
public class LoadKeywordListTask extends PageLoadTask {

    private String keyword;

    public LoadKeywordListTask(Activity activity, LoadListener callback, int page, String keyword) {
        super(activity, callback, page);
        this.keyword = keyword;
    }

    @Override
    protected PageResult load() {
        try {
            return ApiManager.getInstance().client.getSpuList(page, keyword);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return null;
    }
}
