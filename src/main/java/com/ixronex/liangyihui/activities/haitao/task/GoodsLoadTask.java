/*
 * Fetches the detail of product sid in the background and hands it to the activity when it
 * implements GoodsLoadListener; other activities get nothing.
 */
package com.ixronex.liangyihui.activities.haitao.task;

import android.app.Activity;

import com.ixronex.liangyihui.b.a.cart.ProductDetail;
import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.timer.exception.ApiException;

/**
 * Loads one haitao product by sid. The result is null when the request fails or the server
 * answers with status false.
 */
public class GoodsLoadTask extends BaseTask<Void, Void, ProductDetail> {

    public interface GoodsLoadListener {
        void onGoodsLoaded(ProductDetail detail);
    }

    private final int sid;

    public GoodsLoadTask(Activity activity, int sid) {
        super(activity);
        this.sid = sid;
    }

    @Override
    protected ProductDetail doInBackground(Activity activity, Void... params) {
        try {
            // The sid fixed at construction chooses the product; the activity argument plays no
            // part in the request.
            return ApiManager.getInstance().client.getSpuDetail(sid);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        // ApiException is logged and mapped to null, the single failure signal listeners receive
        // from this task.
        return null;
    }

    @Override
    protected void onPostExecute(Activity activity, ProductDetail result) {
        if (activity instanceof GoodsLoadListener) {
            ((GoodsLoadListener) activity).onGoodsLoaded(result);
        }
    }
}
