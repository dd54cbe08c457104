/*
 * Executed on a pool thread: it marks its task invoked, lowers the thread's priority, then runs
 * doInBackground with the stored params and posts the result.
 */
package com.ixronex.liangyihui.base.task;

import android.os.Process;

class TaskWorker extends BackgroundTask.TaskCallable {

  final BackgroundTask owner;

  TaskWorker(BackgroundTask owner) {
    this.owner = owner;
  }

  @Override
  public Object call() throws Exception {
    owner.taskInvoked.set(true);
    Process.setThreadPriority(10);
    return owner.postResult(owner.doInBackground(params));
  }
}
