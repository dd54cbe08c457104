/*
 * A ThreadFactory that labels threads so that one pool's threads can be told apart.
 */
package com.ixronex.liangyihui.base.common;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names each new thread after its pool and a running number, e.g. "app-task #1".
 */
public class NamedThreadFactory implements ThreadFactory {

    /**
     * Atomic so threads created at the same time still get distinct numbers; the first is 1.
     */
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String name;

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        // The Thread constructor copies daemon status and priority from the calling thread.
        return new Thread(r, name + " #" + threadNumber.getAndIncrement());
    }
}
