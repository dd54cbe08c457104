/*
 * Fetches one page of user goods with an explicit page size and gives the page, plus the requested
 * size, to a Callback activity.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.model.GoodsListPage;
import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.manager.ApiManager;

public class UserGoodsTask extends BaseTask<Void, Void, GoodsListPage> {

    /**
     * Public and mutable; the values held when doInBackground runs are the ones sent.
     */
    public int page;

    public int pageSize;

    public UserGoodsTask(Activity activity, int page, int pageSize) {
        super(activity);
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    protected GoodsListPage doInBackground(Activity activity, Void... params) {
        try {
            return ApiManager.getInstance().client.getUserGoods(page, pageSize);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Activity activity, GoodsListPage result) {
        // The requested size travels with the result because a null GoodsListPage, after an
        // ApiException, carries no size of its own.
        if (activity instanceof Callback) {
            ((Callback)activity).onResult(result, pageSize);
        }
    }

    public interface Callback {
        void onResult(GoodsListPage result, int requestCount);
    }
}
