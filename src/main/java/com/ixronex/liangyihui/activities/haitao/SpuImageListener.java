package com.ixronex.liangyihui.activities.haitao;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.f.c;

/**
 * Image-load callback for list thumbnails; it only passes through to the superclass.
 */
class SpuImageListener extends c {
    final HtSpuListAdapter adapter;
    SpuImageListener(HtSpuListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void a(String imageUri, View view, Bitmap loadedImage, com.a.a.b.a.f imageSize) {
        super.a(imageUri, view, loadedImage, imageSize);
    }
}
