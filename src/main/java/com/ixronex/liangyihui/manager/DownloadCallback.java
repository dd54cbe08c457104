/*
 * Relays an APK download's progress to the notification. On success or failure it clears the
 * manager's downloading flag so downloadApk accepts a new request, and on success it hands the
 * file to ShowDownloadedApkTask on the main thread.
 */
package com.ixronex.liangyihui.manager;

import com.ixronex.liangyihui.task.FileDownloadTask;
import com.ixronex.liangyihui.task.Task;
import com.ixronex.liangyihui.task.Task.TaskListener;
import com.ixronex.liangyihui.task.Task.TaskStatus;
import com.ixronex.liangyihui.utils.DownloadNotifier;
import com.ixronex.liangyihui.utils.ThreadHelper;

class DownloadCallback implements TaskListener {
    final UpdateDataManager manager;

    final DownloadNotifier notifier;

    DownloadCallback(UpdateDataManager manager, DownloadNotifier notifier) {
        this.manager = manager;
        this.notifier = notifier;
    }

    @Override
    public void onStart(Task task) {
        notifier.showStart();
    }

    @Override
    public void onProgress(Task task, long finished, long total) {
        // Multiplies before dividing so the long math keeps precision: 512 of 2048 bytes gives
        // 51200 / 2048 = 25.
        int progress = (int) (finished * 100 / total);
        notifier.showProgress(progress);
    }

    @Override
    public void onError(Task task, TaskStatus result) {
        notifier.showFailure();
        manager.downloading = false;
    }

    @Override
    public void onComplete(Task task) {
        FileDownloadTask fTask = (FileDownloadTask) task;
        notifier.showSuccess(fTask.getTargetFile());
        manager.downloading = false;
        ThreadHelper.runOnMainThread(new ShowDownloadedApkTask(this, fTask));
    }

}
