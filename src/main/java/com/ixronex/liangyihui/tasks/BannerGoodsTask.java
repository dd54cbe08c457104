/*
 * A PageLoadTask subclass whose load step asks the API client for the favourite list at the page
 * number kept by the superclass.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.activities.base.PageLoadTask;
import com.ixronex.liangyihui.activities.base.PageResult;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.manager.ApiManager;

/**
 * Loads one page of the haitao favourites (BannerGoodsPage).
 */
public class BannerGoodsTask extends PageLoadTask {

    public BannerGoodsTask(Activity activity, LoadListener callback, int page) {
        super(activity, callback, page);
    }

    @Override
    protected PageResult load() {
        // An ApiException is printed and gives null instead of a PageResult, so no exception
        // leaves load and a failed fetch shows up as a null page.
        try {
            return ApiManager.getInstance().client.getFavoriteList(page);
        } catch (ApiException e) {
            e.printStackTrace();

        }
        return null;
    }
}
