/*
 * Lazily builds one shared TaskExecutor over a ThreadPoolExecutor with one core and one maximum
 * thread and an unbounded queue.
 */
package com.ixronex.liangyihui.base.task;

import com.ixronex.liangyihui.base.common.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 这是一个全局的，不用访问网络的任务执行容器。
 */
public class NoNetworkTaskExecutor extends TaskExecutor {

  private NoNetworkTaskExecutor(ExecutorService service) {
    super(service, "task_without_network");
  }

  private static NoNetworkTaskExecutor instance = null;

  public static NoNetworkTaskExecutor getInstance() {
    if (instance == null) {
      instance = new NoNetworkTaskExecutor(
          new ThreadPoolExecutor(1, 1, 60000, TimeUnit.MILLISECONDS,
              new LinkedBlockingQueue<Runnable>(),
              new NamedThreadFactory("no-network")));
    }
    return instance;
  }

}
