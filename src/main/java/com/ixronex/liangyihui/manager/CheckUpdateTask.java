/*
 * Background job that fetches the signed-in user's account, stores it in Settings, then asks the
 * manager's handler to notify update listeners. API failures are only printed.
 */
package com.ixronex.liangyihui.manager;

import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.model.UserAccount;
import com.ixronex.liangyihui.settings.Settings;

class CheckUpdateTask implements Runnable {

    final UpdateDataManager manager;

    CheckUpdateTask(UpdateDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            UserAccount user = ApiManager.getInstance().client.getUserInfo();
            // A null user saves nothing and sends no notification.
            if (user != null) {
                Settings.getInstance().saveUser(user);
                manager.handler.obtainMessage(UpdateDataManager.WHAT_UPDATE_DATA).sendToTarget();
            }
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

}
