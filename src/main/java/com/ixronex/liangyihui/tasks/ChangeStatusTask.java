/*
 * Calls shareGainActivate for one id in the background and hands the boolean result, the id and
 * the list position back to a Callback activity.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.manager.ApiManager;

/**
 * Claims the share reward of a goods after it was shared; position is handed back with the result.
 */
public class ChangeStatusTask extends BaseTask<Void, Void, Boolean> {

    /**
     * Sent to shareGainActivate and echoed back in the callback.
     */
    private int id;

    /**
     * Never sent to the server; it is only carried through so the caller can tell which position
     * the result belongs to.
     */
    private int position;

    public ChangeStatusTask(Activity activity, int id, int position) {
        super(activity);
        this.id = id;
        this.position = position;
    }

    @Override
    protected Boolean doInBackground(Activity activity, Void... params) {
        try {
            return ApiManager.getInstance().client.shareGainActivate(id);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        // A failure through ApiException reports false, the same value as an unsuccessful call, so
        // the callback cannot tell the two apart.
        return false;
    }

    @Override
    protected void onPostExecute(Activity activity, Boolean result) {
        if (activity instanceof Callback) {
            ((Callback)activity).onResult(result, id, position);
        }
    }

    public interface Callback {

        void onResult(boolean isSuccess, int id, int position);
    }
}
