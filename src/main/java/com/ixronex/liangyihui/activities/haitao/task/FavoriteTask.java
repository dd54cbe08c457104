/*
 * Adds product sid to the favourites in the background and reports the outcome through
 * FavoriteCheckTask.FavoriteListener. One activity callback therefore handles both the check and
 * the add.
 */
package com.ixronex.liangyihui.activities.haitao.task;

import android.app.Activity;

import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.timer.exception.ApiException;

/**
 * Adds the product to the favourites and reports the new state through the same listener as
 * FavoriteCheckTask, so a failed request clears the mark set when the button was tapped.
 */
public class FavoriteTask extends BaseTask<Void, Void, Boolean> {

    private final int sid;

    public FavoriteTask(Activity activity, int sid) {
        super(activity);
        this.sid = sid;
    }

    @Override
    protected Boolean doInBackground(Activity activity, Void... params) {
        try {
            return ApiManager.getInstance().client.addFavorite(sid);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        // A failed request reports FALSE, which the listener sees the same way as "not a
        // favourite".
        return Boolean.FALSE;
    }

    @Override
    protected void onPostExecute(Activity activity, Boolean result) {
        // An activity that does not implement that listener gets no result at all.
        if (activity instanceof FavoriteCheckTask.FavoriteListener) {
            ((FavoriteCheckTask.FavoriteListener) activity).onFavoriteChanged(result);
        }
    }
}
