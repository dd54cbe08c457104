/*
 * Waits 1.5 seconds on a background thread, then calls onDelayFinished on the activity if it
 * implements DelayFinishedListener. Activities of other types get no callback.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.base.task.BaseTask;

public class DelayedCallbackTask extends BaseTask<Void,Void,Void> {

    public interface DelayFinishedListener {
        void onDelayFinished();
    }

    public DelayedCallbackTask(Activity activity){
        super(activity);
    }

    @Override
    protected Void doInBackground(Activity activity, Void... params) {
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            // An interrupt ends the wait early, and the method still returns normally.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Activity activity, Void aVoid) {
        if(activity instanceof DelayedCallbackTask.DelayFinishedListener){
            ((DelayedCallbackTask.DelayFinishedListener) activity).onDelayFinished();
        }
    }
}
