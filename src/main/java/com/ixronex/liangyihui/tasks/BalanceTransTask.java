/*
 * Fetches one page of balance transactions through the API client, for the page number held by
 * PageLoadTask; the activity and listener go to the superclass.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.activities.base.PageLoadTask;
import com.ixronex.liangyihui.activities.base.PageResult;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.manager.ApiManager;

public class BalanceTransTask extends PageLoadTask {

    public BalanceTransTask(Activity activity, LoadListener callback, int page) {
        super(activity, callback, page);
    }

    @Override
    protected PageResult load() {
        // An ApiException is printed and turned into a null result, so a null page means the fetch
        // failed.
        try {
            return ApiManager.getInstance().client.getBalanceTransactions(page);
        } catch (ApiException e) {
            e.printStackTrace();

        }
        return null;
    }
}
