/*
 * Runs one queued command, then in a finally block has its SerialExecutor schedule the next, so a
 * throwing command does not stall the queue.
 */
package com.ixronex.liangyihui.base.task;

class SerialRunnable implements Runnable {

  final BackgroundTask.SerialExecutor serialExecutor;
  final Runnable command;

  SerialRunnable(BackgroundTask.SerialExecutor executor, Runnable r) {
    this.serialExecutor = executor;
    this.command = r;
  }

  @Override
  public void run() {
    try {
      command.run();
    } finally {
      serialExecutor.scheduleNext();
    }
  }
}
