/*
 * Runs doInBackground on an executor thread and routes the result through a shared Handler to
 * finish, which calls onCancelled or onPostExecute on that Handler's thread. Each task owns a
 * TaskWorker wrapped in a future, and the future is what executors receive. execute() uses
 * SERIAL_EXECUTOR, so tasks started that way run one after another on THREAD_POOL_EXECUTOR. Status
 * goes from PENDING to RUNNING to FINISHED, and a task can be started only once.
 */
package com.ixronex.liangyihui.base.task;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This is our own version of AsyncTask.
 */
public abstract class BackgroundTask<Params, Progress, Result> {

  // ---------------------------------------------------------------------//
  //                       Global thread pool region                      //
  // ---------------------------------------------------------------------//
  private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
  /**
   * With 4 processors this gives 5 core threads and at most 9.
   */
  private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
  private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
  /**
   * Threads above the core count exit after one idle second.
   */
  private static final int KEEP_ALIVE = 1;
  private static final ThreadFactory threadFactory = new AsyncTaskThreadFactory();
  /**
   * At most 128 tasks wait here. ThreadPoolExecutor grows past the core size only once this queue
   * is full, and with its default handler it rejects work when the queue and the threads are both
   * full.
   */
  private static final BlockingQueue<Runnable> poolWorkQueue = new LinkedBlockingQueue<>(128);

  public static final Executor THREAD_POOL_EXECUTOR
      = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
      TimeUnit.SECONDS, poolWorkQueue, threadFactory);

  public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

  // ---------------------------------------------------------------------//
  //                         Inner classes region                         //
  // ---------------------------------------------------------------------//
  // Create status for task
  public enum Status {

    /**
     * 已创建，未起运行
     */
    PENDING,

    /**
     * 正被执行
     */
    RUNNING,

    /**
     * 执行已完成
     */
    FINISHED,
  }

  // Final result
  private static class ResultMessage<Data> {

    final BackgroundTask task;
    /**
     * A final result carries exactly one element, read as data[0].
     */
    final Data[] data;

    ResultMessage(BackgroundTask task, Data... data) {
      this.task = task;
      this.data = data;
    }
  }

  // Message handler
  private static class InternalHandler extends Handler {

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
      ResultMessage result = (ResultMessage) msg.obj;
      // Code 1, sent by postResult, ends the task through finish; code 2 passes the whole array to
      // onProgressUpdate.
      switch (msg.what) {
      case 1:
        result.task.finish((Object) result.data[0]);
        break;
      case 2:
        result.task.onProgressUpdate(result.data);
        break;
      }
    }
  }

  /**
   * Hands runnables to THREAD_POOL_EXECUTOR one at a time; each is wrapped in a SerialRunnable
   * whose completion calls scheduleNext.
   */
  static class SerialExecutor implements Executor {

    final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    Runnable active;

    protected synchronized void scheduleNext() {
      // An empty queue sets active back to null, so the next execute() restarts the chain.
      if ((active = tasks.poll()) != null) {
        THREAD_POOL_EXECUTOR.execute(active);
      }
    }

    @Override
    public synchronized void execute(final Runnable r) {
      tasks.offer(new SerialRunnable(this, r));
      // If a runnable is already in flight, its finally step picks this entry up later.
      if (active == null) {
        scheduleNext();
      }
    }
  }

  // Worker runnable, which enables us collection the return value
  abstract static class TaskCallable<Params, Result> implements Callable<Result> {

    Params[] params;
  }

  // Workers
  private static final InternalHandler handler = new InternalHandler();
  private static volatile Executor defaultExecutor;

  static {
    defaultExecutor = SERIAL_EXECUTOR;
  }

  private volatile Status status = Status.PENDING;
  private final AtomicBoolean cancelled = new AtomicBoolean();
  /**
   * TaskWorker sets this as soon as call() starts.
   */
  final AtomicBoolean taskInvoked = new AtomicBoolean();

  private final TaskCallable<Params, Result> worker;
  private final FutureTask<Result> future;

  public BackgroundTask() {
    worker = new TaskWorker(this);
    future = new TaskFuture(this, worker);
  }

  void postResultIfNotCancelled(Result result) {
    // A worker that has started posts its own result, so this posts only when the worker never
    // ran.
    if (!taskInvoked.get()) {
      postResult(result);
    }
  }

  /**
   * 统一的结果post函数入口。向由InternalHandler对象所在的线程post ResultMessage
   */
  @SuppressWarnings("unchecked")
  final Result postResult(Result result) {
    // Returns the value unchanged so TaskWorker can hand it back to the future.
    Message message = handler.obtainMessage(1, new ResultMessage<>(this, result));
    message.sendToTarget();
    return result;
  }

  private void finish(Result result) {
    if (isCancelled()) {
      // A cancelled task only gets the cancel callback.
      onCancelled(result);
    } else {
      onPostExecute(result);
    }
    // Set after the callback, so status still reads RUNNING inside onPostExecute or onCancelled.
    status = Status.FINISHED;
  }

  /**
   * @see #execute(Object[])
   */
  public final BackgroundTask<Params, Progress, Result> executeOnExecutor(Executor executor,
      Params... params) {
    if (status != Status.PENDING) {
      switch (status) {
      case RUNNING:
        throw new IllegalStateException("Cannot execute task: the task is already running.");
      case FINISHED:
        throw new IllegalStateException("Cannot execute task: the task has already been executed "
            + "(a task can be executed only once)");
      }
    }
    status = Status.RUNNING;
    // Runs synchronously on the calling thread before anything is queued.
    onPreExecute();
    // Stored before the future is handed over, because the worker reads params from its pool
    // thread.
    worker.params = params;
    executor.execute(future);
    return this;
  }

  /**
   * 主要的异步执行回调。在新开的线程中执行。
   */
  protected abstract Result doInBackground(Params... params);

  /**
   *执行结果回调
   */
  protected void onPostExecute(Result result) {}

  /**
   * This method runs on the internal handler's thread.
   */
  protected void onProgressUpdate(Progress... values) {}

  public final BackgroundTask<Params, Progress, Result> execute(Params... params) {
    return executeOnExecutor(defaultExecutor, params);
  }

  protected void onPreExecute() {}

  protected void onCancelled(Result result) {
    onCancelledNoResult();
  }

  /**
   * Callback for task cancelling.
   */
  protected void onCancelledNoResult() {}

  public final boolean isCancelled() {
    return cancelled.get();
  }

}
