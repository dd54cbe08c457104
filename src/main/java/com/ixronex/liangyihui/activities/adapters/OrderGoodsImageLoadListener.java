/*
 * Completion callback for plain goods thumbnails in OrderListAdapter. It keeps the
 * ImageLoaderManager base handling and then runs a 300 ms fade animation on the view, so bitmaps
 * fetched from disk or network animate in while ones held in memory appear at once.
 */
package com.ixronex.liangyihui.activities.adapters;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.ixronex.liangyihui.manager.ImageLoaderManager;
import android.graphics.Bitmap;
import android.view.View;

class OrderGoodsImageLoadListener extends ImageLoaderManager.LoadedFromListener {

    final OrderListAdapter owner;
    OrderGoodsImageLoadListener(OrderListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap
            loadedImage, LoadedFrom loadedFrom)
    {
        // The base completion handling runs before the animation starts.
        super.onLoadingComplete(imageUri, view, loadedImage, loadedFrom);
        // fade in images that were not served from the memory cache
        if (loadedFrom != LoadedFrom.MEMORY_CACHE) {
            FadeInBitmapDisplayer.animate(view, 300);
        }
    }
}
