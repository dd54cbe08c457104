/*
 * Names pool threads AsyncTask #1, #2 and so on; the atomic counter keeps the numbers distinct
 * when threads are created concurrently.
 */
package com.ixronex.liangyihui.base.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class AsyncTaskThreadFactory implements ThreadFactory {

  private final AtomicInteger threadNumber = new AtomicInteger(1);

  @Override
  public Thread newThread(Runnable r) {
    return new Thread(r, "AsyncTask #" + threadNumber.getAndIncrement());
  }
}
