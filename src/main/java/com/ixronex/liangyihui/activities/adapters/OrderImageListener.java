/*
 * Fades order thumbnails in for OrderListAdapter2. After the base LoadedFromListener completion
 * runs, a bitmap from disk or network animates in over 300 ms, while one from the memory cache is
 * shown without a fade.
 */
package com.ixronex.liangyihui.activities.adapters;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.ixronex.liangyihui.manager.ImageLoaderManager;
import android.graphics.Bitmap;
import android.view.View;

class OrderImageListener extends ImageLoaderManager.LoadedFromListener {

    final OrderListAdapter2 adapter;

    OrderImageListener(OrderListAdapter2 adpter) {
        this.adapter = adpter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage, LoadedFrom loadedFrom) {
        super.onLoadingComplete(imageUri, view, loadedImage, loadedFrom);
        if (loadedFrom != LoadedFrom.MEMORY_CACHE) {
            FadeInBitmapDisplayer.animate(view, 300);
        }
    }
}
