/*
 * Background job that downloads the suggested brand list, hands it to the manager's handler to
 * replace the in-memory list, then writes it to the cache file.
 */
package com.ixronex.liangyihui.manager;

import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.model.Brand;

import java.util.List;

class FetchBrandListTask implements Runnable {

    final UpdateDataManager manager;

    FetchBrandListTask(UpdateDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            List<Brand> newBrands = ApiManager.getInstance().client.getSuggestedBrands();
            // Posted before the disk write, so the in-memory list updates even if saving fails.
            manager.handler.obtainMessage(UpdateDataManager.WHAT_SET_BRAND_LIST, newBrands)
                    .sendToTarget();
            manager.saveBrandList(manager.appContext, newBrands);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }
}
