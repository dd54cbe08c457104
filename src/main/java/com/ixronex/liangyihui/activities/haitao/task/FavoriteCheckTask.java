/*
 * Queries the favourite state of product sid in the background and passes it to the activity when
 * it implements FavoriteListener. FavoriteTask reports through the same listener.
 */
package com.ixronex.liangyihui.activities.haitao.task;

import android.app.Activity;

import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.timer.exception.ApiException;

/**
 * Asks whether the product is among the user's favourites; a failed request counts as not.
 */
public class FavoriteCheckTask extends BaseTask<Void, Void, Boolean> {

    public interface FavoriteListener {
        void onFavoriteChanged(Boolean favorite);
    }

    private final int sid;

    public FavoriteCheckTask(Activity activity, int sid) {
        super(activity);
        this.sid = sid;
    }

    @Override
    protected Boolean doInBackground(Activity activity, Void... params) {
        try {
            return ApiManager.getInstance().client.isFavorite(sid);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        // On ApiException the answer is FALSE, never null from this path, so a listener cannot
        // tell a failed request from "not a favourite".
        return Boolean.FALSE;
    }

    @Override
    protected void onPostExecute(Activity activity, Boolean result) {
        if (activity instanceof FavoriteListener) {
            ((FavoriteListener) activity).onFavoriteChanged(result);
        }
    }
}
