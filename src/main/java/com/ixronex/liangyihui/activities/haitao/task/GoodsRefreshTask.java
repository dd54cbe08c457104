/*
 * Asks the server to sync product sid and passes the returned detail to the activity when it
 * implements GoodsRefreshListener. Unlike GoodsLoadTask it calls syncSpu, so a null here does not
 * only mean a failed request. A listener keeping its current detail on null is therefore the
 * expected handling.
 */
package com.ixronex.liangyihui.activities.haitao.task;

import android.app.Activity;

import com.ixronex.liangyihui.b.a.cart.ProductDetail;
import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.timer.exception.ApiException;

/**
 * Asks the server to sync one product with its mall. The result is null when nothing new came
 * back (the server still syncing, a failure or status false).
 */
public class GoodsRefreshTask extends BaseTask<Void, Void, ProductDetail> {

    public interface GoodsRefreshListener {
        void onGoodsRefreshed(ProductDetail detail);
    }

    private final int sid;

    public GoodsRefreshTask(Activity activity, int sid) {
        super(activity);
        this.sid = sid;
    }

    @Override
    protected ProductDetail doInBackground(Activity activity, Void... params) {
        try {
            return ApiManager.getInstance().client.syncSpu(sid);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        // ApiException is logged and becomes null, so a failure and an empty answer reach the
        // listener in the same form.
        return null;
    }

    @Override
    protected void onPostExecute(Activity activity, ProductDetail result) {
        if (activity instanceof GoodsRefreshListener) {
            ((GoodsRefreshListener) activity).onGoodsRefreshed(result);
        }
    }
}
