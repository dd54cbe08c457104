/*
 * Base for background jobs that report their lifecycle to registered TaskListeners. A subclass
 * overrides run and calls super.run to count the attempt. It then signals notifyStart,
 * reportProgress, and either complete or fail. Each of these calls the matching callback on every
 * listener in registration order. TaskStatus pairs each outcome with a coarse TaskState and a
 * retryable flag.
 */
package com.ixronex.liangyihui.task;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class Task {
    
    private static final String tag = Task.class.getSimpleName();
    
    public void reportProgress(long current, long total) {
        // Iterates a copy, so a listener that adds listeners during its callback does not cause a
        // ConcurrentModificationException; listeners added during an event are notified from the
        // next event on.
        ArrayList<TaskListener> noticeListeners = new ArrayList<TaskListener>(listeners);
        for (TaskListener taskListener : noticeListeners) {
            taskListener.onProgress(this, current, total);
        }
    }
    
    /**
     * Each constant maps to IN_PROGRESS, SUCCEEDED or FAILED; e.g. NETWORK_ERROR is FAILED but
     * retryable, while STORAGE_ERROR is FAILED and not retryable.
     */
    public enum TaskStatus {
        
        NONE(TaskState.IN_PROGRESS, true),
        NOMORE(TaskState.SUCCEEDED, false),
        SUCCESS(TaskState.SUCCEEDED, false),
        NETWORK_ERROR(TaskState.FAILED, true),
        STORAGE_ERROR(TaskState.FAILED, false),
        SECURITY_ERROR(TaskState.FAILED, false),
        MEMORY_ERROR(TaskState.FAILED, true),
        TEMP_SERVER_ERROR(TaskState.FAILED, true),
        TEMP_LOCAL_ERROR(TaskState.FAILED, true),
        CANCELED(TaskState.FAILED, false),
        CANCELED_TO_RETRY(TaskState.FAILED, false),
        FAILURE(TaskState.FAILED, false),
        FORBIDDEN(TaskState.FAILED, false),
        ;
        
        public enum TaskState {
            FAILED,
            IN_PROGRESS,
            SUCCEEDED,
        }
        
        private TaskState state;
        private boolean  retryable;
        
        private TaskStatus(TaskState state, boolean retryable) {
            this.state = state;
            this.retryable = retryable;
        }
        
    }
    
    /**
     * Increases by one on each call to run, counting tries of the same task.
     */
    protected int attempts = 0;
    private boolean canceled = false;
    protected List<TaskListener> listeners = new ArrayList<TaskListener>();
    private boolean finished = false;
    
    public abstract String getUrl();
    
    public interface TaskListener {
        void onStart(Task task);
        void onProgress(Task task, long current, long count);
        void onError(Task task, TaskStatus status);
        void onComplete(Task task);
    }
    
    /**
     * Notifies listeners first, then logs the URL and status, and returns status so callers can
     * write status = fail(...).
     */
    public TaskStatus fail(TaskStatus status) {
        ArrayList<TaskListener> noticeListeners = new ArrayList<TaskListener>(listeners);
        for (TaskListener taskListener: noticeListeners) {
            taskListener.onError(this, status);
        }
        Log.e(tag, "Error in task: " + getUrl() + ": " + status);
        return status;
    }
    
    public void addListener(TaskListener listener) {
        listeners.add(listener);
    }
    
    /**
     * Subclasses call this first; the SUCCESS it returns is their default status.
     */
    public TaskStatus run() {
        attempts += 1;
        return TaskStatus.SUCCESS;
    }
    
    public void notifyStart() {
        ArrayList<TaskListener> noticeListeners = new ArrayList<TaskListener>(listeners);
        for (TaskListener taskListener: noticeListeners) {
            taskListener.onStart(this);
        }
    }
    
    /**
     * Returns SUCCESS on every call, after notifying each listener.
     */
    public TaskStatus complete() {
        ArrayList<TaskListener> noticeListeners = new ArrayList<TaskListener>(listeners);
        for (TaskListener taskListener: noticeListeners) {
            taskListener.onComplete(this);
        }
        return TaskStatus.SUCCESS;
    }
    
}
