package com.ixronex.liangyihui.activities.haitao;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.f.c;

/**
 * Image-load callback that only passes through to the superclass; it keeps a reference to the
 * adapter.
 */
class RecommendImageListener extends c {
    final HtSpuRecommendAdapter adapter;
    RecommendImageListener(HtSpuRecommendAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void a(String imageUri, View view, Bitmap loadedImage, com.a.a.b.a.f imageSize) {
        super.a(imageUri, view, loadedImage, imageSize);
    }
}
