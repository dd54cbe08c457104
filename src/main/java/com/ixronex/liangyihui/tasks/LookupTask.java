/*
 * Looks up a LookupResult for a key string on a background thread and gives it to the activity
 * when the activity implements Callback.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.api.model.LookupResult;
import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.manager.ApiManager;

public class LookupTask extends BaseTask<Void, Void, LookupResult> {

    /**
     * Set once at construction and sent unchanged to client.lookup.
     */
    private final String key;

    public LookupTask(Activity activity, String message, String key) {
        super(activity, message);
        this.key = key;
    }

    @Override
    protected LookupResult doInBackground(Activity activity, Void... params) {
        try {
            // An ApiException is printed and mapped to null, so onLookupResult must accept null
            // for a failed lookup.
            return ApiManager.getInstance().client.lookup(key);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Activity activity, LookupResult result) {
        if (activity instanceof Callback) {
            ((Callback)activity).onLookupResult(result);
        }
    }

    public interface Callback {

        void onLookupResult(LookupResult result);
    }
}
