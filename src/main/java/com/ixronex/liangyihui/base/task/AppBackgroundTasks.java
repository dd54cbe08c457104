/*
 * Lazily builds one shared TaskExecutor over a cached thread pool, which starts threads on demand
 * and reuses idle ones; a NamedThreadFactory labelled app-task names the threads.
 */
package com.ixronex.liangyihui.base.task;

import com.ixronex.liangyihui.base.common.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 这是全局的任务线程池。
 */
public class AppBackgroundTasks extends TaskExecutor {

  private AppBackgroundTasks(ExecutorService service) {
    super(service, "app_bg_task");
  }

  private static AppBackgroundTasks instance;

  public static AppBackgroundTasks getInstance() {
    if (instance == null) {
      instance = new AppBackgroundTasks(
          Executors.newCachedThreadPool(new NamedThreadFactory("app-task")));
    }
    return instance;
  }

}
