/*
 * A FutureTask whose done hook hands the worker's outcome to the owning BackgroundTask.
 */
package com.ixronex.liangyihui.base.task;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Runs a task's worker; when it ends without the worker having posted a result (it was cancelled
 * before it ran), the owner still gets its result, null for a cancelled task.
 */
class TaskFuture extends FutureTask {

  final BackgroundTask owner;

  TaskFuture(BackgroundTask owner, BackgroundTask.TaskCallable worker) {
    super(worker);
    this.owner = owner;
  }

  @Override
  protected void done() {
    try {
      // done runs only once the task has finished, so get returns at once with the worker's value,
      // or throws for a failure or a cancellation.
      owner.postResultIfNotCancelled(get());
    } catch (InterruptedException e) {
      e.printStackTrace();
    } catch (ExecutionException e) {
      // A failure inside the worker is rethrown, with its cause, on the thread that finished the
      // task.
      throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
    } catch (CancellationException e) {
      // A cancelled task still reaches the owner, with null as its result.
      owner.postResultIfNotCancelled(null);
    }
  }
}
