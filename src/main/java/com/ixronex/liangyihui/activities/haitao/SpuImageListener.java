/*
 * Image-load listener for product list rows. It holds its adapter but passes load completion
 * straight to ImageLoaderManager.LoadedFromListener.
 */
package com.ixronex.liangyihui.activities.haitao;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import android.graphics.Bitmap;
import android.view.View;

import com.ixronex.liangyihui.manager.ImageLoaderManager;

class SpuImageListener extends ImageLoaderManager.LoadedFromListener {
    final HtSpuListAdapter adapter;
    SpuImageListener(HtSpuListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage, LoadedFrom imageSize) {
        super.onLoadingComplete(imageUri, view, loadedImage, imageSize);
    }
}
