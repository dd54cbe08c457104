/*
 * Routes Runnables to the main thread, a shared background executor or a serial executor, creating
 * the main Looper, Handler and executor instances on first use and keeping them in static fields.
 * Thread checks compare the current Looper with the main one. runOnMainThread and
 * runOnBackgroundThread run inline when already on a matching thread, while the delayed post and
 * the serial executor always hand off.
 */
package com.ixronex.liangyihui.utils;

import android.os.Handler;
import android.os.Looper;

import com.ixronex.liangyihui.base.task.AppBackgroundTasks;
import com.ixronex.liangyihui.base.task.NoNetworkTaskExecutor;

import java.util.concurrent.Executor;

public class ThreadHelper {
    private static Handler mainHandler;
    private static Looper mainLooper;
    private static AppBackgroundTasks backgroundExecutor;
    private static NoNetworkTaskExecutor serialExecutor;

    public static Looper getMainLooper() {
        if (mainLooper == null) {
            mainLooper = Looper.getMainLooper();
        }
        return mainLooper;
    }

    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            Handler mainHandler = getMainHandler();
            mainHandler.post(runnable);
        }
    }

    /**
     * Always queues, even from the main thread, so the runnable runs no sooner than delay
     * milliseconds later.
     */
    public static void postOnMainThread(Runnable runnable, long delay) {
        Handler mainHandler = getMainHandler();
        mainHandler.postDelayed(runnable, delay);
    }

    public static void runOnBackgroundThread(Runnable runnable) {
        // Any non-main thread counts, including a serial-executor thread, so the runnable then
        // runs on the caller's thread.
        if (isNotMainThread()) {
            runnable.run();
        } else {
            getBackgroundExecutor().execute(runnable);
        }
    }

    public static boolean isNotMainThread() {
        return !isMainThread();
    }

    public static void runOnSerialThread(Runnable runnable) {
        NoNetworkTaskExecutor executor = getSerialExecutor();
        executor.execute(runnable);
    }

    public static boolean isMainThread() {
        Looper mainLooper = getMainLooper();
        // A thread without a Looper gets null here, which is unequal to the main Looper, so it
        // counts as not main.
        Looper currentLooper = Looper.myLooper();
        return mainLooper.equals(currentLooper);
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(getMainLooper());
        }
        return mainHandler;
    }

    public static NoNetworkTaskExecutor getSerialExecutor() {
        if (serialExecutor == null) {
            serialExecutor = NoNetworkTaskExecutor.getInstance();
        }
        return serialExecutor;
    }

    public static Executor getBackgroundExecutor() {
        if (backgroundExecutor == null) {
            backgroundExecutor = AppBackgroundTasks.getInstance();
        }
        return backgroundExecutor;
    }
}
