/*
 * Handles image loads for plain cart cards. After the base completion handling, any bitmap not
 * served from the memory cache fades in over 300 ms, while memory-cache hits are shown at once
 * with no animation.
 */
package com.ixronex.liangyihui.activities.adapters;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.ixronex.liangyihui.manager.ImageLoaderManager;
import android.graphics.Bitmap;
import android.view.View;

class CartImageListener extends ImageLoaderManager.LoadedFromListener {

    final CartAdapter adapter;

    CartImageListener(CartAdapter adpter) {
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
