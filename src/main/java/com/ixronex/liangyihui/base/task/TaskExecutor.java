/*
 * Wraps an ExecutorService behind the plain Executor interface and gives it a label.
 */
package com.ixronex.liangyihui.base.task;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * A named Executor over one ExecutorService; each global pool is one subclass.
 */
public class TaskExecutor implements Executor {

    private final ExecutorService service;
    private final String name;

    /**
     * Protected, so instances come from subclasses or this package; the service is neither shut
     * down nor exposed here.
     */
    protected TaskExecutor(ExecutorService service, String name) {
        this.service = service;
        this.name = name;
    }

    @Override
    public void execute(Runnable runnable) {
        service.execute(runnable);
    }

    @Override
    public String toString() {
        // The name shows up wherever the executor is logged or printed.
        return name;
    }
}
