/*
 * Sends refuseRecovery for the stored recovery id in the background. It forwards the returned
 * RecoveryResult through onRecoveryResult when the activity implements Callback.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.model.RecoveryResult;
import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.manager.ApiManager;

/**
 * Refuses the recovery quote of a goods and reports the updated RecoveryResult.
 */
public class RecoveryTask extends BaseTask<Void, Void, RecoveryResult> {
    private int recoveryId;

    public RecoveryTask(Activity activity, String message, int recoveryId) {
        super(activity, message);
        this.recoveryId = recoveryId;
    }

    @Override
    protected RecoveryResult doInBackground(Activity activity, Void... params) {
        // The ApiException is swallowed without logging, so a null result is the only sign of
        // failure.
        try {
            return ApiManager.getInstance().client.refuseRecovery(recoveryId);
        } catch (ApiException e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(Activity activity, RecoveryResult result) {
        // An activity that does not implement Callback is skipped, and the result is lost.
        if (activity instanceof Callback) {
            ((Callback)activity).onRecoveryResult(result);
        }
    }

    public interface Callback {

        void onRecoveryResult(RecoveryResult result);
    }
}
