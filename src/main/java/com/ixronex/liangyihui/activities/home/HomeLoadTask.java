/*
 * Runs getHomeData in the background and always reports to the HomePresenter that started it,
 * rather than to the activity as the haitao tasks do. The presenter decides what a null result
 * means.
 */
package com.ixronex.liangyihui.activities.home;

import android.app.Activity;

import com.ixronex.liangyihui.b.a.home.HomeResponse;
import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.timer.exception.ApiException;

/**
 * Fetches the home feed (GET api/home/data/v4) and hands it, or null on failure, to the presenter.
 */
class HomeLoadTask extends BaseTask<Void, Void, HomeResponse> {

    private final HomePresenter presenter;

    HomeLoadTask(Activity activity, HomePresenter presenter) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    protected HomeResponse doInBackground(Activity activity, Void... params) {
        try {
            return ApiManager.getInstance().client.getHomeData();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        // ApiException is logged and becomes null, which onHomeLoaded reports as a load error.
        return null;
    }

    @Override
    protected void onPostExecute(Activity activity, HomeResponse result) {
        presenter.onHomeLoaded(result);
    }
}
