package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.model.SimpleResult;
import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.manager.ApiManager;

public class BindAccountTask extends BaseTask<Void, Void, SimpleResult> {

    private String account;
    private String password;

    public BindAccountTask(Activity activity, String message, String account, String password) {
        super(activity, message);
        this.account = account;
        this.password = password;
    }

    @Override
    protected SimpleResult doInBackground(Activity activity, Void... params) {
        try {
            return ApiManager.getInstance().client.bindAccount(account, password);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Activity activity, SimpleResult result) {
        if (activity instanceof Callback) {
            ((Callback)activity).onResult(result);
        }
    }

    public interface Callback {

        void onResult(SimpleResult result);
    }
}
