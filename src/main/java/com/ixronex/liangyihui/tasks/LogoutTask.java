/*
 * Clears the stored account and the API session in the background. Then, on the main thread, it
 * notifies UpdateDataManager's listeners before telling a Callback activity.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.manager.UpdateDataManager;
import com.ixronex.liangyihui.settings.Settings;

public class LogoutTask extends BaseTask<Void, Void, Void> {

    public LogoutTask(Activity activity, String message) {
        super(activity, message);
    }

    @Override
    protected Void doInBackground(Activity activity, Void... params) {
        // The local account is cleared before ApiManager.logout. The result is always null, so the
        // callback carries no success flag.
        Settings.getInstance().clearAccount();
        ApiManager.getInstance().logout();
        return null;
    }

    @Override
    protected void onPostExecute(Activity activity, Void result) {
        // Screens that show the login state listen to UpdateDataManager.
        UpdateDataManager.getInstance().notifyListeners();
        if (activity instanceof Callback) {
            ((Callback)activity).onLogout();
        }
    }

    public interface Callback {
        void onLogout();
    }
}
