/*
 * Runs fetchVersionInfo on a background thread. The returned info is dropped because that method
 * already stores it in Settings, and API errors are only printed.
 */
package com.ixronex.liangyihui.manager;

import com.ixronex.liangyihui.timer.exception.ApiException;

class FetchVersionInfoTask implements Runnable {

    final UpdateDataManager manager;

    FetchVersionInfoTask(UpdateDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            manager.fetchVersionInfo();
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }
}
