/*
 * Lazily builds one shared TaskExecutor over a fixed pool of a single thread named by the
 * ui-related-task factory, so submitted tasks run one at a time in submission order.
 */
package com.ixronex.liangyihui.base.task;

import com.ixronex.liangyihui.base.common.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 只进行一个线程的Executor。
 */
public class ExecutorProvider extends TaskExecutor {

  private ExecutorProvider(ExecutorService service) {
    super(service, "ui_task");
  }

  private static ExecutorProvider instance = null;

  public static ExecutorProvider getInstance() {
    if (instance == null) {
      instance = new ExecutorProvider(
          Executors.newFixedThreadPool(1, new NamedThreadFactory("ui-related-task")));
    }
    return instance;
  }

}
