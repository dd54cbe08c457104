/*
 * Loads one page of recommended products for recommendParams in the background. The result goes,
 * with its page number, to the activity when it implements SpuListListener. Returning the
 * requested page lets the listener match a late answer to its request, for example a page 2 reply
 * arriving after page 3 was asked for.
 */
package com.ixronex.liangyihui.activities.haitao.task;

import android.app.Activity;

import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.model.BannerGoodsPage;
import com.ixronex.liangyihui.timer.exception.ApiException;

/**
 * Loads one page of products recommended beside a product detail. The listener gets the page
 * number it asked for with the result, which is null on failure.
 */
public class SpuListLoadTask extends BaseTask<Void, Void, BannerGoodsPage> {

    public interface SpuListListener {
        void onListLoaded(BannerGoodsPage page, int requestPage);
    }

    private final String recommendParams;
    private final int page;

    public SpuListLoadTask(Activity activity, String recommendParams, int page) {
        super(activity);
        this.recommendParams = recommendParams;
        this.page = page;
    }

    @Override
    protected BannerGoodsPage doInBackground(Activity activity, Void... params) {
        try {
            return ApiManager.getInstance().client.getRecommendedSpuList(recommendParams, page);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        // ApiException is logged and mapped to null, and the page number still reaches the
        // listener.
        return null;
    }

    @Override
    protected void onPostExecute(Activity activity, BannerGoodsPage result) {
        if (activity instanceof SpuListListener) {
            ((SpuListListener) activity).onListLoaded(result, page);
        }
    }
}
