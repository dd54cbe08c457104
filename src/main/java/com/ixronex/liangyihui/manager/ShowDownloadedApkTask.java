/*
 * Runs on the main thread after a download completes and starts the install activity for the
 * downloaded file, using the application context of the manager behind the callback.
 */
package com.ixronex.liangyihui.manager;

import android.content.Intent;

import com.ixronex.liangyihui.base.common.IntentFactory;
import com.ixronex.liangyihui.task.FileDownloadTask;

class ShowDownloadedApkTask implements Runnable {

    final DownloadCallback parent;
    final FileDownloadTask task;

    ShowDownloadedApkTask(DownloadCallback parent, FileDownloadTask task) {
        this.parent = parent;
        this.task = task;
    }

    @Override
    public void run() {
        Intent intent = IntentFactory.createInstallIntent(task.getTargetFile());
        parent.manager.appContext.startActivity(intent);
    }
}
