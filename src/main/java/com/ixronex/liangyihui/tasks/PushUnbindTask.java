/*
 * Logs in with an alias and an account through ApiManager, then sets both the push alias and the
 * push user account to the alias using the Xiaomi push client. The result is true only if the
 * login throws no ApiException. The alias and the result are then passed to the activity if it
 * implements UnbindResultListener.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.manager.ApiManager;
import com.xiaomi.mipush.sdk.MiPushClient;

public class PushUnbindTask extends BaseTask<Void, Void, Boolean> {
    public interface UnbindResultListener {
        void onUnbindResult(String alias,Boolean success);
    }

    private String account;
    private String alias;

    public PushUnbindTask(Activity activity, String message,String alias,String account) {
        super(activity, message);
        this.alias = alias;
        this.account = account;
    }

    @Override
    protected Boolean doInBackground(Activity activity, Void... voids) {
        try {
            // If login throws, the two push registration calls are skipped, so the alias is set
            // only after a successful login.
            ApiManager.getInstance().login(alias,account);
            MiPushClient.setAlias(activity.getApplicationContext(),alias,null);
            MiPushClient.setUserAccount(activity.getApplicationContext(),alias,null);

            return true;
        } catch (ApiException e) {
            e.printStackTrace();
            // Failures are reported as false rather than thrown, so the listener always receives a
            // non-null result.
            return false;
        }
    }

    @Override
    protected void onPostExecute(Activity activity, Boolean aBoolean) {
        // The alias given to the constructor is handed back with the result, so the listener can
        // tell which alias the result belongs to.
        if (activity instanceof PushUnbindTask.UnbindResultListener) {
            ((PushUnbindTask.UnbindResultListener) activity).onUnbindResult(alias,aBoolean);
        }
    }
}
