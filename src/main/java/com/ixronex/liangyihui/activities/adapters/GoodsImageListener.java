/*
 * Completion callback for thumbnails in the goods grid. It runs the base LoadedFromListener
 * handling, then may apply a fade-in animation to the target view depending on where the bitmap
 * was loaded from.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.ixronex.liangyihui.manager.ImageLoaderManager;

class GoodsImageListener extends ImageLoaderManager.LoadedFromListener {
    final GoodsListAdapter2 adapter;

    GoodsImageListener(GoodsListAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage, LoadedFrom loadedFrom) {
        super.onLoadingComplete(imageUri, view, loadedImage, loadedFrom);
        // Fade in only images that were not served from the memory cache
        if (loadedFrom != LoadedFrom.MEMORY_CACHE) {
            // 300 is the fade duration in milliseconds given to Universal Image Loader's
            // FadeInBitmapDisplayer.
            FadeInBitmapDisplayer.animate(view, 300);
        }
    }
}
