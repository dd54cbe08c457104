/*
 * Wraps a FileDownloadTask so it can be queued on a background thread; run executes the whole
 * download on that thread.
 */
package com.ixronex.liangyihui.manager;

import com.ixronex.liangyihui.task.FileDownloadTask;

class StartDownloadTask implements Runnable {
    final UpdateDataManager manager;
    final FileDownloadTask task;

    StartDownloadTask(UpdateDataManager manager, FileDownloadTask task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
