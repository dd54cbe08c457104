/*
 * Image-load callback for goods thumbnails. It runs the base LoadedFromListener completion step
 * first, then adds a fade-in.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.ixronex.liangyihui.manager.ImageLoaderManager;

class GoodsImageLoadListener extends ImageLoaderManager.LoadedFromListener {
    final GoodsListAdapter adapter;

    GoodsImageLoadListener(GoodsListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage, LoadedFrom from) {
        super.onLoadingComplete(imageUri, view, loadedImage, from);
        // animate only images that were not served from the memory cache
        if (from != LoadedFrom.MEMORY_CACHE) {
            // The fade lasts 300 ms. Disk and network loads animate, while a row whose image is
            // already in the memory cache shows it at once.
            FadeInBitmapDisplayer.animate(view, 300);
        }
    }
}
