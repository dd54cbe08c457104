/*
 * Exchanges a WeChat authorization code for credentials, fetches the WeChat user profile and binds
 * it to the account, all in the background. The three API calls run in sequence, and each depends
 * on the one before: the credential supplies the open id and access token for the user fetch, and
 * both feed bindWechat. The outcome goes to a Callback held through a WeakReference, so the task
 * does not keep the callback alive.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.timer.ApiClient;
import com.ixronex.liangyihui.api.client.ApiConfig;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.manager.ApiManager;

import java.lang.ref.WeakReference;

public class WxLoginTask extends BaseTask<Void, Void, Boolean> {

    private String code;

    /**
     * Weak so that the callback can be collected while the task runs; onPostExecute then finds
     * null and skips delivery.
     */
    protected WeakReference<Callback> callbackRef;

    public WxLoginTask(Activity activity, String message, String code,
                       Callback callback) {
        super(activity, message);
        this.code = code;
        this.callbackRef = new WeakReference<>(callback);
    }

    /**
     * Shows no loading dialog; the activity gets the result when it is a Callback.
     */
    public WxLoginTask(Activity activity, String code) {
        // A non-Callback activity gives a reference to null, so the result is dropped.
        this(activity, null, code, activity instanceof Callback ? (Callback) activity : null);
    }

    @Override
    protected Boolean doInBackground(Activity activity, Void... params) {
        try {
            ApiClient<ApiConfig> client = ApiManager.getInstance().client;
            // A null credential or null user info ends the chain early and returns false without
            // binding; only a call to bindWechat that returns normally leads to true.
            ApiClient.WxCredential credential = client.fetchWxCredential("", "", code);
            if (credential != null) {
                ApiClient.WxUserInfo userInfo = client.fetchWxUser(credential.getOpenId(),
                        credential.getAccessToken());
                if (userInfo != null) {
                    client.bindWechat(credential.getOpenId(), userInfo.getUnionId(), userInfo.getCountry(),
                            userInfo.getProvince(), userInfo.getCity(), userInfo.getNickname(), userInfo.getSex(),
                            userInfo.getHeadImage());
                    return true;
                }
            }
        } catch (ApiException e) {
            // An ApiException at any of the three steps also yields false, so a false result does
            // not say which step failed.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Activity activity, Boolean result) {
        Callback callback = callbackRef.get();
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public interface Callback {

        void onResult(Boolean isBind);
    }
}
