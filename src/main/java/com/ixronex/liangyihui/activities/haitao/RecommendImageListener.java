/*
 * Image-load listener for recommendation cells. It holds its adapter but passes load completion
 * straight to ImageLoaderManager.LoadedFromListener.
 */
package com.ixronex.liangyihui.activities.haitao;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import android.graphics.Bitmap;
import android.view.View;

import com.ixronex.liangyihui.manager.ImageLoaderManager;

class RecommendImageListener extends ImageLoaderManager.LoadedFromListener {
    final HtSpuRecommendAdapter adapter;
    RecommendImageListener(HtSpuRecommendAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage, LoadedFrom imageSize) {
        super.onLoadingComplete(imageUri, view, loadedImage, imageSize);
    }
}
